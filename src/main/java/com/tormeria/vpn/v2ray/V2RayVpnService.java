/*
 * Bridges the V2Ray loop and Android's VpnService. onCreate registers this service with
 * V2RayServiceManager, and onStartCommand loads VpnSettings from the intent and starts the loop.
 * The core then calls back through ServiceControl: startService builds and establishes the tunnel,
 * vpnProtect exempts the core's own sockets, and stopService closes the tunnel and stops the
 * service. vpnInterface is the only state here and is closed before each replacement.
 */
package com.tormeria.vpn.v2ray;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.tormeria.vpn.dto.AppConfig;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import unnamed.ServiceControl;
import unnamed.V2RayServiceManager;
import unnamed.VpnSettings;

/**
 * Runs the V2Ray loop as a VPN: when the core calls setup, the VPN interface is built with the
 * routes, the remote DNS and the per-app rules.
 */
public final class V2RayVpnService extends VpnService implements ServiceControl {
    private ParcelFileDescriptor vpnInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        // A SoftReference lets the manager reach the service without holding a strong reference to
        // it.
        V2RayServiceManager.INSTANCE.setServiceReference(new SoftReference<>(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Settings are loaded before the loop starts, so startService sees this start's DNS,
        // server name and app list.
        VpnSettings.INSTANCE.loadFromIntent(intent);
        V2RayServiceManager.INSTANCE.startLoop();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        V2RayServiceManager.INSTANCE.stopLoop();
    }

    @Override
    public Service getService() {
        return this;
    }

    @Override
    public void startService(String parameters) {
        Builder builder = new Builder();
        String dns = VpnSettings.INSTANCE.getRemoteDns();
        try {
            builder.setMtu(1500);
            // Prefix 30 gives the tunnel a four-address subnet around this interface address.
            builder.addAddress(InetAddress.getByName("26.26.26.1"), 30);
            // A default route with prefix 0 sends all IPv4 traffic into the tunnel.
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
            // An empty or missing remote DNS falls back to AppConfig.DNS_AGENT. A host name is
            // resolved here, and one that fails to resolve ends setup with
            // IllegalArgumentException.
            builder.addDnsServer(InetAddress.getByName(dns == null || dns.isEmpty() ? AppConfig.DNS_AGENT : dns));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("bad VPN address: " + e.getMessage());
        }
        String session = VpnSettings.INSTANCE.getServerName();
        builder.setSession(session == null ? "" : session);
        // The listed apps bypass the VPN; with per-app proxy on and bypass off, only they use it.
        // This app's own traffic never goes through it.
        List<String> apps = VpnSettings.INSTANCE.getPerAppProxySet();
        // With per-app proxy off, the list is still applied, as exclusions.
        boolean allowList = VpnSettings.INSTANCE.getPerAppProxy() && !VpnSettings.INSTANCE.getBypassApps();
        for (String app : apps == null ? Collections.<String>emptyList() : apps) {
            // This package is skipped so that it never lands on an allow list.
            if (!app.equals(getPackageName())) {
                addApplication(builder, app, allowList);
            }
        }
        if (!allowList) {
            // The Builder refuses to mix allowed and disallowed apps, so this app is excluded only
            // in exclusion mode; in allow mode, leaving it off the list already keeps it out.
            addApplication(builder, getPackageName(), false);
        }
        // The old interface is closed before establish, so a repeated setup does not hold two
        // descriptors. establish returns null when the VPN has not been prepared, which leaves
        // vpnInterface null.
        closeInterface();
        vpnInterface = builder.establish();
    }

    @Override
    public void stopService() {
        closeInterface();
        stopSelf();
    }

    @Override
    public boolean vpnProtect(int socket) {
        // protect keeps the given socket out of the tunnel, so the core's own outbound connections
        // do not loop back into it.
        return protect(socket);
    }

    private static void addApplication(Builder builder, String app, boolean allowed) {
        try {
            if (allowed) {
                builder.addAllowedApplication(app);
            } else {
                builder.addDisallowedApplication(app);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged and skipped instead of failing the whole
            // setup.
            Log.w("V2RayVpnService", "no app " + app + " for the per-app rules");
        }
    }

    private void closeInterface() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                Log.w("V2RayVpnService", "closing the interface: " + e.getMessage());
            }
            // Nulled even when close fails, so the same descriptor is never closed twice.
            vpnInterface = null;
        }
    }
}
