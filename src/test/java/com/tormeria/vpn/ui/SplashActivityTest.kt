/*
 * Robolectric tests of the launch screen. With no stored login, it loads the server list, shows
 * the invite-code field and opens MainActivity once a code is accepted. With a stored login, it
 * goes straight to MainActivity, and with the server down it offers a retry. firstRun drives the
 * invite-code path, and opensMain checks whether MainActivity was the next activity started.
 */
package com.tormeria.vpn.ui

import android.view.View
import android.widget.Button
import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.R
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.latestDialogText
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ConfigStore
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Before
    fun server() = TestServer.start()

    private fun opensMain(splash: SplashActivity) =
        shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name

    private fun firstRun(code: String): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitUntil { splash.inviteCodeLayout.visibility == View.VISIBLE }
        // The two servers are already in ConfigStore by the time the code field is shown.
        assertEquals(2, ConfigStore.config.vmess.size)
        splash.inviteCodeTextView.setText(code)
        splash.findViewById<Button>(R.id.invite_code_button)!!.performClick()
        return splash
    }

    @Test
    fun firstRunWithAGoodCodeOpensTheMainScreen() {
        newAccount()
        // The new account's invite code is what the first-run user enters below.
        val code = runBlocking { ServerAPI.getInviteInfo() }.code
        val key = PreferenceStore.getString(app, AppConfig.PREF_USER_KEY, "")
        val password = PreferenceStore.getString(app, AppConfig.PREF_USER_PASSWORD, "")
        // Wiping the stored preferences makes the splash behave as a first install, after the
        // inviter's key and password have been saved in local variables.
        app.getSharedPreferences(AppConfig.SP_NAME, 0).edit().clear().commit()
        ServerAPI.initialize(app)
        val splash = firstRun(code)
        awaitUntil { opensMain(splash) }
        // The inviter's login is put back and ServerAPI initialised again, so getInviteInfo now
        // reports the one invite that the first run used.
        PreferenceStore.putString(app, AppConfig.PREF_USER_KEY, key)
        PreferenceStore.putString(app, AppConfig.PREF_USER_PASSWORD, password)
        ServerAPI.initialize(app)
        assertEquals(1, runBlocking { ServerAPI.getInviteInfo() }.count)
    }

    @Test
    fun aRefusedCodeShowsTheServersMessage() {
        // No account was created, and the server refuses "NOPE" with its own message.
        val splash = firstRun("NOPE")
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Invalid invite code", latestDialogText())
        assertTrue(!opensMain(splash))
    }

    @Test
    fun anEmptyCodeSkipsAndALaterRunLogsStraightIn() {
        val splash = firstRun("")
        // An empty code skips the invite step, so MainActivity opens at once, without any wait.
        assertTrue(opensMain(splash))
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitUntil { opensMain(later) }
        // The second launch finds the stored login and never shows the code field.
        assertEquals(View.GONE, later.inviteCodeLayout.visibility)
    }

    @Test
    fun withTheServerDownItGivesUpThenRetries() {
        TestServer.stop()
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            awaitUntil { splash.retryButton.visibility == View.VISIBLE }
            assertTrue(latestDialogText(), latestDialogText().startsWith("Failed to connect to /127.0.0.1:8848"))
            TestServer.start()
            splash.retryButton.performClick()
            // The retry button hides as soon as it is clicked, before the new attempt finishes.
            assertEquals(View.GONE, splash.retryButton.visibility)
            awaitUntil { splash.inviteCodeLayout.visibility == View.VISIBLE }
        } finally {
            // Starting again in finally keeps a failed assertion from leaving the server down for
            // the next tests.
            TestServer.start()
        }
    }
}
