/*
 * Coordinates one native core point with the running service through a shared soft reference to
 * its control object. startV2Ray picks the VPN or proxy-only service and starts it with saved
 * settings in its intent. startLoop configures and runs the core once a control is registered and
 * broadcasts whether it ended up running; stopLoop stops it and broadcasts stop success.
 * CoreCallbackHandler lets the core call back to set up, shut down and protect sockets through the
 * same control. The loop methods return early when the reference is missing, cleared or has no
 * service, and the callbacks then return a fixed code.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tormeria.vpn.dto.AppConfig;
import com.tormeria.vpn.v2ray.MainService;
import com.tormeria.vpn.v2ray.V2RayProxyOnlyService;
import com.tormeria.vpn.v2ray.V2RayVpnService;

import go.Seq;

import java.lang.ref.SoftReference;

import libv2ray.Libv2ray;
import libv2ray.V2RayPoint;
import libv2ray.V2RayVPNServiceSupportsSet;

public final class V2RayServiceManager {
    public static final V2RayServiceManager INSTANCE = new V2RayServiceManager();

    public static final int NOTIFY_ID = 8;
    /**
     * Holds the wall-clock time in milliseconds of the last successful setup callback; it stays 0
     * until one succeeds.
     */
    public static long lastSyncTime = 0L;

    // 服务控制对象的软引用，用于获取服务、停止服务及保护套接字
    public static SoftReference<ServiceControl> serviceReference;

    /**
     * Created when the class loads, with one CoreCallbackHandler; every method here shares this
     * single core instance.
     */
    public static V2RayPoint v2rayPoint = Libv2ray.newV2RayPoint(new CoreCallbackHandler());

    public final boolean isRunning() {
        return v2rayPoint.getIsRunning();
    }

    public final long getLastSyncTime() {
        return lastSyncTime;
    }

    public final void setLastSyncTime(long value) {
        lastSyncTime = value;
    }

    public final SoftReference<ServiceControl> getServiceReference() {
        return serviceReference;
    }

    public final void setServiceReference(SoftReference<ServiceControl> value) {
        serviceReference = value;
        // Reads through the chain of reference, control, service and application context, where
        // any null stops the walk.
        ServiceControl control = (value == null) ? null : value.get();
        Service service = (control == null) ? null : control.getService();
        Context ctx = (service == null) ? null : service.getApplicationContext();
        // The reference is always stored, but when the chain yields no context the core is left
        // without package name, library path or Seq context.
        if (ctx == null) {
            return;
        }
        v2rayPoint.setPackageName(Utils.INSTANCE.getPackageName(ctx));
        // The native library directory is given a trailing slash before it is passed to the core.
        v2rayPoint.setPackageCodePath(ctx.getApplicationInfo().nativeLibraryDir + "/");
        Seq.setContext(ctx);
    }

    public final long queryTraffic(String outbound, String direction) {
        // Both strings are passed straight to the core's queryStats, and its count is returned as
        // is.
        return v2rayPoint.queryStats(outbound, direction);
    }

    public final void startV2Ray(Context context, String mode) {
        Intent intent;

        Context applicationContext = context.getApplicationContext();

        // Only an empty mode selects the VPN service. Any other string, including null, selects
        // the proxy-only service.
        if ("".equals(mode)) {
            intent = new Intent(
                    applicationContext,
                    V2RayVpnService.class
            );
        } else {
            intent = new Intent(
                    applicationContext,
                    V2RayProxyOnlyService.class
            );
        }

        // Settings are written into the intent before it is sent.
        VpnSettings.INSTANCE.saveToIntent(context, intent);

        context.startService(intent);
    }

    /** Stops the running V2Ray service; the core loop ends when the service is destroyed. */
    public final void stop() {
        // Nothing happens when no control is registered or the soft reference was cleared.
        ServiceControl control = serviceReference == null ? null : serviceReference.get();
        if (control != null) {
            control.stopService();
        }
    }

    /** Tells MainService to show (command 1) or hide (command 2) its notification. */
    public final void setNotificationEnabled(Context context, boolean show) {
        Intent intent = new Intent(context, MainService.class);
        intent.putExtra("service_command", show ? 1 : 2);
        intent.putExtra("pref_show_notification", show);
        context.startService(intent);
    }

    public final void stopLoop() {
        Service service = null;
        SoftReference<ServiceControl> ref = serviceReference;
        ServiceControl control = (ref == null) ? null : ref.get();
        if (control != null) {
            service = control.getService();
        }

        if (service == null) {
            return;
        }

        // The native stop is called only while the core is running, and any exception from it is
        // printed rather than thrown.
        if (v2rayPoint.getIsRunning()) {
            try {
                v2rayPoint.stopLoop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The stop-success broadcast is sent even when the core was not running or stopping it
        // threw.
        sendStateBroadcast(service, AppConfig.MSG_STATE_STOP_SUCCESS);
    }

    public final void startLoop() {
        Log.d("V2RayServiceManager", "");
        Service service = null;
        SoftReference<ServiceControl> ref = serviceReference;
        ServiceControl control = (ref == null) ? null : ref.get();
        if (control != null) {
            service = control.getService();
        }

        if (service == null) {
            return;
        }

        // When the core is already running, configuration, run and broadcast are all skipped.
        if (!v2rayPoint.getIsRunning()) {
            v2rayPoint.setConfigureFileContent(VpnSettings.INSTANCE.getV2rayConfig());
            v2rayPoint.setEnableLocalDNS(VpnSettings.INSTANCE.getLocalDnsEnabled());
            // IPv6 forwarding is always turned off here, whatever the saved settings hold.
            v2rayPoint.setForwardIpv6(false);
            v2rayPoint.setDomainName(VpnSettings.INSTANCE.getV2rayConfigDomain());
            try {
                // An exception from runLoop is printed, and the broadcast that follows reports
                // failure when the core is not running afterwards.
                v2rayPoint.runLoop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendStateBroadcast(service, (v2rayPoint.getIsRunning()) ? AppConfig.MSG_STATE_START_SUCCESS : AppConfig.MSG_STATE_START_FAILURE);
        }
    }

    public final void sendStateBroadcast(Context context, int state) {
        Intent intent = new Intent("com.tormeria.vpn.action.state");
        // setPackage limits delivery to receivers in this app's own package, and the state goes in
        // the "key" extra.
        intent.setPackage(context.getPackageName());
        intent.putExtra("key", state);
        context.sendBroadcast(intent);
    }

    public static final class CoreCallbackHandler implements V2RayVPNServiceSupportsSet {
        @Override
        public long onEmitStatus(long code, String message) {
            // onEmitStatus and prepare ignore their input and always return 0.
            return 0;
        }

        @Override
        public long prepare() {
            return 0;
        }

        @Override
        public long setup(String parameters) {
            // setup returns -1 when no control is registered or startService throws, and 0 after
            // recording lastSyncTime on success.
            SoftReference<ServiceControl> ref = serviceReference;
            ServiceControl control = (ref == null) ? null : ref.get();
            if (control == null) {
                return -1;
            }

            try {
                control.startService(parameters);
                lastSyncTime = System.currentTimeMillis();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public long shutdown() {
            // shutdown uses the same codes as setup: -1 with no control or on an exception, 0 once
            // stopService returns.
            SoftReference<ServiceControl> ref = serviceReference;
            ServiceControl control = (ref == null) ? null : ref.get();
            if (control == null) {
                return -1;
            }

            try {
                control.stopService();
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        public long protect(long socket) {
            SoftReference<ServiceControl> ref = serviceReference;
            ServiceControl control = (ref == null) ? null : ref.get();
            // With no control registered, protect returns 0, the same value a successful protect
            // gives.
            if (control == null) {
                return 0;
            }
            // When checkService rejects the service it is stopped, but vpnProtect is still called
            // on the socket afterwards.
            if (!Utils.INSTANCE.checkService(control.getService())) {
                control.stopService();
            }

            // The socket number is narrowed to int; the method returns 0 when vpnProtect succeeds
            // and 1 when it does not.
            return control.vpnProtect((int) socket) ? 0 : 1;
        }
    }
}
