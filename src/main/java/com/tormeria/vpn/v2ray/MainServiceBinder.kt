/*
 * Answers the binder's running query and stop request by delegating both to V2RayServiceManager.
 */
package com.tormeria.vpn.v2ray

import unnamed.ServiceControl
import unnamed.V2RayServiceManager

class MainServiceBinder : ServiceControl.Stub() {
    override fun isRunning() = V2RayServiceManager.INSTANCE.isRunning

    override fun stopService() {
        V2RayServiceManager.serviceReference?.get()?.stopService()
    }
}
