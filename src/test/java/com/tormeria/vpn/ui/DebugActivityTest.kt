/*
 * Reaches the debug screen as a user would, through the main screen's navigation menu once a new
 * account has loaded, and checks the title bar, the debug-logging switch and menu, and the
 * rewarded-ad button. Logging is judged by the log level in the config stored under
 * pref_v2ray_config once canStartService runs: debug with pref_log_debug on, warning with it off.
 * Widgets are found by walking the view tree and matching type and text.
 */
package com.tormeria.vpn.ui

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.JsonParser
import com.tormeria.vpn.R
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.chooseInLatestDialog
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.subscribe
import com.tormeria.vpn.ui.debug.DebugActivity
import com.tormeria.vpn.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import unnamed.NetworkChecker
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {
    @Before
    fun server() = TestServer.start()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun create(): ActivityController<DebugActivity> {
        newAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu is used only after user info has arrived.
        awaitUntil { main.model.userInfo.value != null }
        main.onNavigationItemSelected(RoboMenuItem(R.id.menu_debug))
        // The intent the menu started builds DebugActivity; only create runs, so each caller
        // chooses how far the lifecycle goes.
        return Robolectric.buildActivity(DebugActivity::class.java, shadowOf(main).nextStartedActivity).create()
    }

    private fun open() = create().start().resume().visible().get()

    private fun button(debug: DebugActivity, text: String) =
        views(debug.window.decorView).filterIsInstance<Button>().first { it.text == text }

    @Test
    fun showsTheTitleBarAndBackCloses() {
        val debug = open()
        assertTrue(views(debug.window.decorView).any { it is TextView && it.text == "Debug" })
        button(debug, "←").performClick()
        assertTrue(debug.isFinishing)
    }

    /** The log level of the V2Ray config that the next connect writes. */
    private fun connectLogLevel(): String {
        NetworkChecker.canStartService(app)
        val config = JsonParser.parseString(PreferenceStore.getString(app, "pref_v2ray_config", "")).asJsonObject
        return config.getAsJsonObject("log")["loglevel"].asString
    }

    @Test
    fun theSwitchAndTheMenuSetDebugLogging() {
        val debug = open()
        val switch = views(debug.window.decorView).filterIsInstance<SwitchCompat>().single()
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(PreferenceStore.getBoolean(app, "pref_log_debug", false))
        subscribe()
        assertEquals("debug", connectLogLevel())
        button(debug, "⋮").performClick()
        // Item 1 of the ⋮ menu dialog turns debug logging off.
        chooseInLatestDialog(1)
        assertFalse(PreferenceStore.getBoolean(app, "pref_log_debug", true))
        assertEquals("warning", connectLogLevel())
        // Polled rather than asserted, as the switch may follow the preference only after queued
        // main-thread work.
        awaitUntil { !views(debug.window.decorView).filterIsInstance<SwitchCompat>().single().isChecked }
    }

    @Test
    fun theAdButtonTurnsOnOnceTheAdLoadedAndShowsIt() {
        val controller = create()
        val debug = controller.get()
        // Checked right after create, before the ad can have loaded.
        assertFalse(button(debug, "Show rewarded ad").isEnabled)
        controller.start().resume().visible()
        awaitUntil { button(debug, "Show rewarded ad").isEnabled }
        // The ad carries the screen's request id as its server-side verification custom data.
        assertEquals(debug.mRequestId, debug.rewardedAd.serverSideVerificationOptions.customData)
        button(debug, "Show rewarded ad").performClick()
        // containsAll ignores order; it only needs all three callbacks to be logged.
        awaitUntil { ShadowLog.getLogsForTag("DebugActivity").map { it.msg }.containsAll(listOf("Ad was shown.", "User earned the reward.", "Ad was dismissed.")) }
    }
}
