/*
 * Android service that registers itself with V2RayServiceManager when created, copies its launch
 * settings from the start intent into VpnSettings, and then starts the manager's loop. Destroying
 * the service stops that loop, and binding is not supported.
 */
package com.tormeria.vpn.v2ray;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.SoftReference;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ServiceControl;
import unnamed.V2RayServiceManager;
import unnamed.VpnSettings;

/**
 * Runs the V2Ray loop as a plain service. vpnProtect does nothing and always reports success.
 */
public final class V2RayProxyOnlyService extends Service implements ServiceControl {
  @Override
  public void startService(String parameters) {
    // Only checks the argument for null. Starting happens through onStartCommand.
    Intrinsics.checkNotNullParameter(parameters, "parameters");
  }

  @Override
  public void stopService() {
    stopSelf();
  }

  @Override
  public boolean vpnProtect(int socket) {
    return true;
  }

  @Override
  public Service getService() {
    return this;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The soft reference lets the manager reach this service without keeping it from being
    // garbage-collected.
    V2RayServiceManager.INSTANCE.setServiceReference(new SoftReference<>(this));
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    VpnSettings vpnSettings = VpnSettings.INSTANCE;
    // Every start command overwrites all five settings. A null intent leaves the config, domain
    // and remote DNS null and both flags false, and the loop is started again in either case.
    vpnSettings.setV2rayConfig(intent == null ? null : intent.getStringExtra("pref_v2ray_config"));
    vpnSettings.setLocalDnsEnabled(intent == null ? false : intent.getBooleanExtra("pref_local_dns_enabled", false));
    vpnSettings.setV2rayConfigDomain(intent == null ? null : intent.getStringExtra("pref_v2ray_config_domain"));
    vpnSettings.setShowNotification(intent == null ? false : intent.getBooleanExtra("pref_show_notification", false));
    vpnSettings.setRemoteDns(intent != null ? intent.getStringExtra("pref_remote_dns") : null);
    V2RayServiceManager.INSTANCE.startLoop();
    // The system may restart a sticky service with a null intent.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null refuses every bind request.
    return null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    V2RayServiceManager.INSTANCE.stopLoop();
  }
}
