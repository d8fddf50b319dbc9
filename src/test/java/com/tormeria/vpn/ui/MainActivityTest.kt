/*
 * Robolectric tests of the main screen against the local test server, which the @Before step
 * starts for every test. Each test first creates an account on that server and, where needed,
 * gives it time or a subscription. It then builds MainActivity and checks its views, its dialogs
 * and the activities or services it starts. open() is the shared entry: it waits for the plan
 * name, so any account setup has to happen before open() is called.
 */
package com.tormeria.vpn.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.R
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.chooseInLatestDialog
import com.tormeria.vpn.latestDialogText
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.rewardAd
import com.tormeria.vpn.subscribe
import com.tormeria.vpn.ui.appproxy.AppProxyActivity
import com.tormeria.vpn.ui.invite.InviteActivity
import com.tormeria.vpn.ui.main.AgreementActivity
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.plan.PlanActivity
import com.tormeria.vpn.v2ray.MainService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import unnamed.ConfigStore
import unnamed.CoreModule
import unnamed.DialogUtils
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun server() = TestServer.start()

    private fun open(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The plan name is empty until the user info has been shown, so this wait keeps the
        // assertions from reading views that are not filled yet.
        awaitUntil { main.planName.text.isNotEmpty() }
        return main
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so a second call returns the
     * activity started after it; it gives null when none is left.
     */
    private fun nextScreen(main: MainActivity) = shadowOf(main).nextStartedActivity?.component?.className

    @Test
    fun userPanelShowsThePlanTimeAndTraffic() {
        // rewardAd gives the new account time, so the panel shows the Free plan rather than
        // Expired.
        rewardAd(newAccount())
        val main = open()
        assertEquals("Free", main.planName.text)
        // The expiry is matched only by its prefix because the exact minutes depend on when the
        // check runs.
        assertTrue(main.planExpireAt.text.toString(), main.planExpireAt.text.startsWith("0 days 23 hours"))
        assertEquals("10 GB left / ", main.trafficEnable.text)
        assertEquals("10 GB", main.trafficAll.text)
        assertEquals(View.VISIBLE, main.vipImage.visibility)
    }

    @Test
    fun userPanelShowsAnExpiredUser() {
        // With no reward or subscription, the same kind of account shows as expired: the traffic
        // reads "NA" and the VIP badge is hidden.
        newAccount()
        val main = open()
        assertEquals("Expired", main.planName.text)
        assertEquals("NA / ", main.trafficEnable.text)
        assertEquals(View.GONE, main.vipImage.visibility)
    }

    @Test
    fun choosingAServerThenSmartIsStored() {
        newAccount()
        subscribe()
        val main = open()
        assertEquals("Smart", main.selectButton.text)
        main.selectButton.performClick()
        // Item 0 of the dialog is Smart and the servers follow it, so item 2 is the second server,
        // "Local B".
        chooseInLatestDialog(2)
        assertEquals("Local B", main.selectButton.text)
        assertFalse(DialogUtils.getSmartPrefs(app).isSmart)
        // A new start loads the saved config.
        CoreModule.initialize(app)
        // The stored index counts only the servers, starting at 0, so dialog item 2 becomes index
        // 1.
        assertEquals(1, ConfigStore.config.index)
        // open() builds a second activity, and the first one, main, is still used for the clicks
        // below.
        assertEquals("Local B", open().selectButton.text)
        main.selectButton.performClick()
        chooseInLatestDialog(0)
        assertEquals("Smart", main.selectButton.text)
        assertTrue(DialogUtils.getSmartPrefs(app).isSmart)
    }

    @Test
    fun aSubscriptionThatDecodesRefreshesTheServersAndOneThatDoesNotShowsTheError() {
        newAccount()
        // Emptying the server list makes the select button start out disabled, so the wait below
        // shows it is enabled only once servers arrive.
        ConfigStore.config.vmess.clear()
        val main = open()
        assertFalse(main.selectButton.isEnabled)
        subscribe()
        awaitUntil { main.selectButton.isEnabled }
        assertEquals(listOf("Local A", "Local B"), ConfigStore.config.vmess.map { it.remarks })
        // A string that does not decode as a subscription has to leave the two servers in place
        // and only raise a "Server error: " dialog.
        ConfigStore.updateSubscribe("not a subscription", "A")
        awaitUntil { latestDialogText().startsWith("Server error: ") }
        assertEquals(2, ConfigStore.config.vmess.size)
        // The error text is also kept in ServerAPI.serverErrorMessage; the !! fails the check if
        // it is null.
        assertTrue(ServerAPI.serverErrorMessage!!.isNotEmpty())
    }

    @Test
    fun agreementScreenShowsItsText() {
        newAccount()
        val main = open()
        // RoboMenuItem carries only the item id, which is enough for the selection handler to run
        // without a laid-out drawer.
        main.onNavigationItemSelected(RoboMenuItem(R.id.menu_privacy_policy))
        val intent = shadowOf(main).nextStartedActivity
        // The intent that MainActivity started is passed to the new AgreementActivity, so that
        // activity gets the extras that choose its text.
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, intent).setup().get()
        val text = agreement.findViewById<TextView>(R.id.text_view)!!.text.toString()
        assertTrue(text, text.startsWith("Privacy policy") && text.contains("No browsing history"))
        assertFalse(text.contains("**"))
    }

    @Test
    fun drawerAndButtonsOpenTheirScreens() {
        newAccount()
        val main = open()
        main.onNavigationItemSelected(RoboMenuItem(R.id.menu_bypass))
        assertEquals(AppProxyActivity::class.java.name, nextScreen(main))
        main.onNavigationItemSelected(RoboMenuItem(R.id.menu_share_app))
        // Share goes through a chooser, so the ACTION_SEND intent sits inside the started intent
        // under EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        main.onNavigationItemSelected(RoboMenuItem(R.id.menu_feedback))
        // Feedback is started for a result, so it is read from nextStartedActivityForResult; it is
        // also a chooser, around ACTION_SENDTO.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(main).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        main.payButton.performClick()
        assertEquals(PlanActivity::class.java.name, nextScreen(main))
        main.inviteButton.performClick()
        assertEquals(InviteActivity::class.java.name, nextScreen(main))
        assertEquals("Version 0.16.1 (39)", main.findViewById<com.google.android.material.navigation.NavigationView>(R.id.nav_view)!!.menu.findItem(R.id.menu_version).title)
    }

    @Test
    fun notificationChoiceIsSavedAndSentToMainService() {
        newAccount()
        val main = open()
        // Drains every service started while the screen opened, so the next service read below can
        // only come from the notification choice.
        while (shadowOf(app).nextStartedService != null) Unit
        main.onNavigationItemSelected(RoboMenuItem(R.id.menu_notification))
        chooseInLatestDialog(0)
        assertTrue(PreferenceStore.getBoolean(app, "pref_show_notification", false))
        val service = shadowOf(app).nextStartedService
        assertEquals(MainService::class.java.name, service.component!!.className)
        // The fallback 0 passed to getIntExtra would show that the extra was missing; MainService
        // gets command 1 for this choice.
        assertEquals(1, service.getIntExtra("service_command", 0))
    }
}
