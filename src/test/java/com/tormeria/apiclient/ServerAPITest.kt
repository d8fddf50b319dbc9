/*
 * Runs the API client against the local test server under Robolectric. A first call registers and
 * saves an account, a later initialize reuses the saved one, and a rejected login ends in an
 * IOException carrying the server's text.
 */
package com.tormeria.apiclient

import android.util.Base64
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.newAccount
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class ServerAPITest {
    @Before
    fun server() = TestServer.start()

    @Test
    fun firstCallRegistersLogsInAndReadsTheUserPlansAndSubscription() {
        ServerAPI.initialize(app)
        val user = runBlocking { ServerAPI.getUserInfo() }
        assertTrue(PreferenceStore.getString(app, AppConfig.PREF_USER_KEY, "").isNotEmpty())
        assertTrue(user.email.isNotEmpty())
        assertTrue("a new user starts with no time", user.isExpired)
        assertEquals(listOf("Basic", "Pro"), runBlocking { ServerAPI.getPlans() }.map { it.name })
        // The subscription comes Base64-encoded; decoded, it holds one link per line.
        val links = String(Base64.decode(runBlocking { ServerAPI.getSubscribe(ServerAPI.getToken()) }, Base64.DEFAULT))
        assertTrue(links.lines().first().startsWith("vmess://"))
    }

    @Test
    fun aLaterLoginKeepsTheSavedAccount() {
        val first = newAccount()
        // newAccount left a key saved, so initialize must sign in with it rather than register a
        // new account.
        ServerAPI.initialize(app)
        assertEquals(first.id, runBlocking { ServerAPI.getUserInfo() }.id)
    }

    @Test
    fun aNon2xxAnswerThrowsTheServersMessage() {
        PreferenceStore.putString(app, AppConfig.PREF_USER_KEY, "no-such-key")
        PreferenceStore.putString(app, AppConfig.PREF_USER_PASSWORD, "x")
        ServerAPI.initialize(app)
        // runCatching catches what runBlocking rethrows, so the exception's type and message can
        // be checked.
        val error = runCatching { runBlocking { ServerAPI.getToken() } }.exceptionOrNull()
        assertTrue(error is IOException)
        assertEquals("Wrong key or password", error!!.message)
    }
}
