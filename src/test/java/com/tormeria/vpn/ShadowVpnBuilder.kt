/*
 * Each recording method returns the real builder, so chained calls go on, and establish hands back
 * the read end of a fresh pipe as the interface descriptor.
 */
package com.tormeria.vpn

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/** The device's VPN for the tests: it keeps the per-app rules and session it is given. */
@Implements(VpnService.Builder::class)
class ShadowVpnBuilder {
    @RealObject
    lateinit var builder: VpnService.Builder

    @Implementation
    fun addAllowedApplication(app: String): VpnService.Builder = builder.also { allowed += app }

    @Implementation
    fun addDisallowedApplication(app: String): VpnService.Builder = builder.also { disallowed += app }

    @Implementation
    fun setSession(name: String): VpnService.Builder = builder.also { session = name }

    @Implementation
    fun establish(): ParcelFileDescriptor = ParcelFileDescriptor.createPipe()[0]

    /**
     * These are static across tests, so a test clears them before reading, as AppProxyActivityTest
     * does.
     */
    companion object {
        val allowed = mutableListOf<String>()
        val disallowed = mutableListOf<String>()
        var session: String? = null
    }
}
