/*
 * Drives the per-app proxy screen over packages installed in Robolectric's package manager. The
 * list saved under pref_per_app_proxy_set decides which rows come checked and first, a system
 * app's name gets a "** " prefix, and a tap saves at once. The second test follows a choice
 * through the VPN start: canStartService asks for V2RayVpnService, which is built with
 * ShadowVpnBuilder recording the app rules it sets.
 */
package com.tormeria.vpn.ui

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.vpn.R
import com.tormeria.vpn.ShadowVpnBuilder
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.layOut
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.nextStartedService
import com.tormeria.vpn.subscribe
import com.tormeria.vpn.ui.appproxy.AppProxyActivity
import com.tormeria.vpn.v2ray.V2RayVpnService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.NetworkChecker
import unnamed.PreferenceStore
import unnamed.V2RayServiceManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class AppProxyActivityTest {
    private fun install(pkg: String, label: String, flags: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            // nonLocalizedLabel gives a label without resources, and flags marks system apps.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        })
    }

    private fun open(): RecyclerView {
        val screen = Robolectric.buildActivity(AppProxyActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.app_list)!!
        // Rows arrive asynchronously, so the looper is pumped until some exist.
        awaitUntil { list.adapter!!.itemCount > 0 }
        layOut(list)
        return list
    }

    private fun row(list: RecyclerView, pkg: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.package_name)!!.text == pkg }

    @Test
    fun listsTheInstalledAppsWithTheSavedOnesCheckedFirst() {
        install("org.example.mail", "Mail", 0)
        install("org.example.game", "Game", 0)
        install("org.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM)
        // Saved before open, as the screen reads it when created.
        PreferenceStore.putStringList(app, "pref_per_app_proxy_set", listOf("org.example.mail"))
        val list = open()
        assertEquals("org.example.mail", list.getChildAt(0).findViewById<TextView>(R.id.package_name)!!.text)
        assertTrue(row(list, "org.example.mail").findViewById<CheckBox>(R.id.check_box)!!.isChecked)
        assertFalse(row(list, "org.example.game").findViewById<CheckBox>(R.id.check_box)!!.isChecked)
        assertEquals("** Settings", row(list, "org.example.settings").findViewById<TextView>(R.id.name)!!.text)
    }

    @Test
    fun aToggleIsSavedAndReachesTheVpnRules() {
        // This is the one test here that needs the API server, to sign in and subscribe.
        TestServer.start()
        install("org.example.game", "Game", 0)
        newAccount()
        subscribe()
        val list = open()
        row(list, "org.example.game").findViewById<CheckBox>(R.id.check_box)!!.performClick()
        assertEquals(listOf("org.example.game"), PreferenceStore.getStringList(app, "pref_per_app_proxy_set"))
        // The choice survives a restart of the screen, and unchecking it there clears it.
        val again = open()
        row(again, "org.example.game").findViewById<CheckBox>(R.id.check_box)!!.performClick()
        assertEquals(emptyList<String>(), PreferenceStore.getStringList(app, "pref_per_app_proxy_set"))
        // Checked again, so the app is in the list when the VPN starts.
        row(again, "org.example.game").findViewById<CheckBox>(R.id.check_box)!!.performClick()
        NetworkChecker.canStartService(app)
        // The companion list outlives other tests, so it is emptied first.
        ShadowVpnBuilder.disallowed.clear()
        // nextStartedService takes the intent that canStartService issued, and startCommand(0, 1)
        // delivers it with no flags and start id 1.
        val service = Robolectric.buildService(V2RayVpnService::class.java, nextStartedService(V2RayVpnService::class.java))
            .create().startCommand(0, 1)
        assertTrue("org.example.game" in ShadowVpnBuilder.disallowed)
        // destroy must leave the manager reporting not running.
        service.destroy()
        assertFalse(V2RayServiceManager.INSTANCE.isRunning)
    }
}
