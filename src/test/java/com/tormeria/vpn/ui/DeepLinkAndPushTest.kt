/*
 * Checks DeepLinkActivity's routing, where a link opens its screen by host and an unknown host
 * falls back to the main screen. It also checks the two push entry points, a JPush custom-message
 * broadcast and a new FCM token, each judged by its log line.
 */
package com.tormeria.vpn.ui

import android.content.Intent
import android.net.Uri
import com.tormeria.vpn.app
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.push.fcm.MyFirebaseMessageService
import com.tormeria.vpn.push.jpush.PushService
import com.tormeria.vpn.ui.invite.InviteActivity
import com.tormeria.vpn.ui.main.DeepLinkActivity
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.plan.PlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DeepLinkAndPushTest {
    private fun follow(link: String): String? {
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The router must finish itself after starting the target.
        assertTrue(activity.isFinishing)
        // Null when the started intent names no component.
        return shadowOf(activity).nextStartedActivity.component?.className
    }

    @Test
    fun aKnownLinkOpensItsScreenAndAnUnknownOneTheMainScreen() {
        assertEquals(InviteActivity::class.java.name, follow("tormeria://invite"))
        assertEquals(PlanActivity::class.java.name, follow("tormeria://plan"))
        assertEquals(MainActivity::class.java.name, follow("tormeria://nowhere"))
    }

    @Test
    fun aCustomMessageReachesTheReceiverAndATokenTheService() {
        Robolectric.buildService(PushService::class.java).create()
        // setPackage addresses the broadcast to this app's receivers only.
        app.sendBroadcast(Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.packageName)
            .putExtra("cn.jpush.android.MESSAGE", "hello"))
        // Polled because the broadcast is delivered through the main looper.
        awaitUntil { ShadowLog.getLogsForTag("PushMessageReceiver").any { it.msg.contains("message=hello") } }
        // Called directly on a new instance, with no service lifecycle.
        MyFirebaseMessageService().onNewToken("token")
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessageService").any { it.msg == "New token received" })
    }
}
