/*
 * Robolectric tests of connecting the VPN through MainActivity's button and through
 * NetworkChecker.canStartService, with ShadowVpnBuilder recording the VPN interface's session name
 * and its allowed or disallowed apps. The system does not start the services by itself here. Each
 * test takes the intent that was sent, with nextStartedService, and builds the service from it by
 * hand, so the order is always: request a start, build the service, then check. Every test starts
 * with the shadow's app lists emptied and ends by stopping the V2Ray core loop, since both are
 * reached statically and would carry over into the next test.
 */
package com.tormeria.vpn.ui

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonParser
import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.R
import com.tormeria.vpn.ShadowVpnBuilder
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.chooseInLatestDialog
import com.tormeria.vpn.inviterWithOneInvite
import com.tormeria.vpn.latestDialog
import com.tormeria.vpn.latestDialogText
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.nextStartedService
import com.tormeria.vpn.rewardAd
import com.tormeria.vpn.subscribe
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.plan.PlanActivity
import com.tormeria.vpn.v2ray.MainService
import com.tormeria.vpn.v2ray.V2RayProxyOnlyService
import com.tormeria.vpn.v2ray.V2RayVpnService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService
import unnamed.ConfigStore
import unnamed.NetworkChecker
import unnamed.PreferenceStore
import unnamed.V2RayServiceManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVpnBuilder::class])
class VpnTest {
    @Before
    fun server() {
        TestServer.start()
        ShadowVpnBuilder.allowed.clear()
        ShadowVpnBuilder.disallowed.clear()
    }

    @After
    fun disconnect() = V2RayServiceManager.v2rayPoint.stopLoop()

    private fun openMain(): MainActivity {
        // subscribe() comes first so the server list is filled before the screen loads it.
        subscribe()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitUntil { main.planName.text.isNotEmpty() }
        return main
    }

    /** Taps connect and grants the VPN permission that is asked first. */
    private fun tapConnect(main: MainActivity) {
        main.vpnButton.performClick()
        // The VPN permission request is started for a result. The plain nextStartedActivity call
        // after it drops the next queued start so that it cannot show up in later checks.
        val ask = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).nextStartedActivity
        // With a null prepare result, VpnService.prepare reports the permission as granted from
        // now on.
        ShadowVpnService.setPrepareResult(null)
        // Delivers RESULT_OK for the permission request, as if the user had accepted.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null)
    }

    @Test
    fun connectAndDisconnectFromTheButton() {
        rewardAd(newAccount())
        val main = openMain()
        // Smart, chosen in the list, connects to the fastest server.
        main.selectButton.performClick()
        chooseInLatestDialog(0)
        // Smart is stored as index -1, outside the 0-based server indices.
        assertEquals(-1, ConfigStore.config.index)
        tapConnect(main)
        assertEquals("CONNECTING", main.buttonText.text)
        assertFalse(main.vpnButton.isEnabled)
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        val service = Robolectric.buildService(V2RayVpnService::class.java, nextStartedService(V2RayVpnService::class.java))
            .create().startCommand(0, 1)
        awaitUntil { main.buttonText.text == "DISCONNECT" }
        assertTrue(V2RayServiceManager.INSTANCE.isRunning)
        // The index is a real server by now, since reading vmess at -1 would throw; the session is
        // named after that server's remarks.
        assertEquals(ConfigStore.config.vmess[ConfigStore.config.index].remarks, ShadowVpnBuilder.session)
        main.vpnButton.performClick()
        // The disconnect tap makes the service stop itself, and destroy is then called by hand to
        // finish its lifecycle.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        service.destroy()
        awaitUntil { main.buttonText.text == "CONNECT" }
        assertFalse(V2RayServiceManager.INSTANCE.isRunning)
    }

    @Test
    fun anExpiredUserGetsThePlansInstead() {
        newAccount()
        val main = openMain()
        tapConnect(main)
        // Without time, the button goes back to CONNECT and a dialog mentions "expired"; its
        // positive button opens the plans.
        awaitUntil { main.buttonText.text == "CONNECT" && latestDialogText().contains("expired") }
        latestDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(PlanActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aUserWithTimeButNoTrafficGetsTheError() {
        inviterWithOneInvite()
        // The invite leaves the user with time but no traffic, and connecting is then refused with
        // user_traffic_error.
        runBlocking { ServerAPI.convertInviteCount() }
        val main = openMain()
        tapConnect(main)
        awaitUntil { latestDialogText() == app.getString(R.string.user_traffic_error) }
        assertEquals("CONNECT", main.buttonText.text)
    }

    @Test
    fun theV2RayConfigOfTheChosenServerIsWrittenAndTheModesServiceStarted() {
        newAccount()
        subscribe()
        // Index 1 selects the second server, "Local B", set directly instead of through the
        // dialog.
        ConfigStore.config.index = 1
        // canStartService writes that server's V2Ray config to preferences and sends the start
        // intent for the current mode's service.
        assertTrue(NetworkChecker.canStartService(app))
        val config = JsonParser.parseString(PreferenceStore.getString(app, "pref_v2ray_config", "")).asJsonObject
        // The first outbound is the proxy; its vnext entry holds the chosen server's address, port
        // and user id, and its streamSettings hold the websocket path.
        val proxy = config.getAsJsonArray("outbounds")[0].asJsonObject
        val server = proxy.getAsJsonObject("settings").getAsJsonArray("vnext")[0].asJsonObject
        assertEquals("127.0.0.1", server["address"].asString)
        assertEquals(18082, server["port"].asInt)
        assertEquals("0b5f6d4c-4b7a-4c7b-9d0e-2f9a6a0c3e11", server.getAsJsonArray("users")[0].asJsonObject["id"].asString)
        assertEquals("/ws", proxy.getAsJsonObject("streamSettings").getAsJsonObject("wsSettings")["path"].asString)
        // The same server is also kept as host:port.
        assertEquals("127.0.0.1:18082", PreferenceStore.getString(app, "pref_v2ray_config_domain", ""))
        val intent = nextStartedService(V2RayVpnService::class.java)
        assertEquals("Local B", intent.getStringExtra("pref_sever_name"))
        assertEquals(listOf("proxy", "direct", "block"), intent.getStringArrayExtra("pref_v2ray_config_outbound_tags")!!.toList())
        // With pref_mode set to "proxy", the same call starts V2RayProxyOnlyService instead of the
        // VPN service.
        PreferenceStore.putString(app, "pref_mode", "proxy")
        NetworkChecker.canStartService(app)
        nextStartedService(V2RayProxyOnlyService::class.java)
    }

    @Test
    fun perAppRulesAreGivenToTheVpnInterface() {
        newAccount()
        subscribe()
        // Without pref_per_app_proxy, the listed apps are kept out of the VPN, and the app's own
        // package is added after them.
        PreferenceStore.putStringList(app, "pref_per_app_proxy_set", listOf("org.example.mail", "org.example.game"))
        NetworkChecker.canStartService(app)
        var service = Robolectric.buildService(V2RayVpnService::class.java, nextStartedService(V2RayVpnService::class.java))
            .create().startCommand(0, 1)
        assertEquals(listOf("org.example.mail", "org.example.game", app.packageName), ShadowVpnBuilder.disallowed)
        service.destroy()
        // Cleared by hand so that the first service's list is not still there for the second
        // check.
        ShadowVpnBuilder.disallowed.clear()
        // With pref_per_app_proxy true, the same list becomes the allowed apps, the app's own
        // package is not added, and nothing is disallowed.
        PreferenceStore.putBoolean(app, "pref_per_app_proxy", true)
        NetworkChecker.canStartService(app)
        service = Robolectric.buildService(V2RayVpnService::class.java, nextStartedService(V2RayVpnService::class.java))
            .create().startCommand(0, 1)
        assertEquals(listOf("org.example.mail", "org.example.game"), ShadowVpnBuilder.allowed)
        assertEquals(emptyList<String>(), ShadowVpnBuilder.disallowed)
        service.destroy()
    }

    @Test
    fun theNotificationFollowsTheStateAndSwitchesTheVpn() {
        newAccount()
        subscribe()
        // MainService is built before the VPN starts so that its foreground notification can be
        // watched.
        val notifications = Robolectric.buildService(MainService::class.java).create().get()
        PreferenceStore.putBoolean(app, "pref_speed_enabled", true)
        NetworkChecker.canStartService(app)
        val vpn = Robolectric.buildService(V2RayVpnService::class.java, nextStartedService(V2RayVpnService::class.java))
            .create().startCommand(0, 1)
        awaitUntil { shadowOf(notifications).lastForegroundNotification != null }
        val shown = shadowOf(notifications).lastForegroundNotification
        assertEquals("Local A", textOf(shown, R.id.server_name))
        // The speed shown is each outbound's rate, from the stats the core reports every 3 seconds.
        val notificationManager = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitUntil { textOf(notificationManager.getNotification(1), R.id.speed).startsWith("proxy") }
        // Nothing passes through either outbound, so both show 0 B each way; block is not listed.
        assertEquals("proxy\t•  0 B↑  0 B↓\ndirect\t•  0 B↑  0 B↓", textOf(notificationManager.getNotification(1), R.id.speed))
        // Sent while connected, the state broadcast with key 1 makes the VPN service stop itself.
        app.sendBroadcast(android.content.Intent("com.tormeria.vpn.action.state").setPackage(app.packageName).putExtra("key", 1))
        awaitUntil { shadowOf(vpn.get()).isStoppedBySelf }
        vpn.destroy()
        awaitUntil { shadowOf(notifications).isForegroundStopped }
        // Sent again once disconnected, the same broadcast opens the main screen with
        // str_start_vpn set.
        app.sendBroadcast(android.content.Intent("com.tormeria.vpn.action.state").setPackage(app.packageName).putExtra("key", 1))
        awaitUntil { shadowOf(app).peekNextStartedActivity()?.getBooleanExtra("str_start_vpn", false) == true }
        // The main screen it opens asks for the VPN permission first.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(android.net.VpnService.prepare(app)!!.component, shadowOf(main).nextStartedActivityForResult.intent.component)
    }

    private fun textOf(notification: Notification, id: Int): String {
        // Inflates the notification's RemoteViews into a throwaway FrameLayout parent so that one
        // TextView's text can be read.
        val view = notification.contentView.apply(app, FrameLayout(app))
        return view.findViewById<TextView>(id)!!.text.toString()
    }
}
