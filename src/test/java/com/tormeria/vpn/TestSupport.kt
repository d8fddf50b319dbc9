/*
 * Helpers shared by the Robolectric tests. Most block with runBlocking on the API client and read
 * or write the same SharedPreferences the app uses, so their order matters: newAccount wipes the
 * saved account, which inviterWithOneInvite saves and restores around it. awaitUntil is the
 * waiting primitive, and nextStartedService builds on it.
 */
package com.tormeria.vpn

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.tormeria.apiclient.ServerAPI
import com.tormeria.apiclient.model.User
import com.tormeria.server.ApiServer
import com.tormeria.vpn.dto.AppConfig
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PreferenceStore
import android.content.Intent
import unnamed.ConfigStore

/**
 * The API server stand-in for the tests, on the port the app's settings name. Its stop handle is
 * kept where every Robolectric sandbox of this JVM sees it, so that one server serves them all.
 */
object TestServer {
    private const val HANDLE = "tormeria.test.server.stop"

    fun start() {
        // A handle already set means a server is running, so start can be called before every
        // test.
        if (System.getProperties()[HANDLE] != null) return
        val server = ApiServer.start(8848, "tormeria-local-key")
        // Stored as a Runnable, a JDK type that every sandbox's class loader shares, so stop can
        // run it without the server class.
        System.getProperties()[HANDLE] = Runnable { server.stop() }
    }

    fun stop() {
        (System.getProperties().remove(HANDLE) as Runnable?)?.run()
    }
}

/** Runs the main looper until the condition holds, while background work goes on. */
fun awaitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs queued main-thread tasks before each check, so posted results land.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // Throws IllegalStateException("timed out"); at the default 15,000 ms that is roughly 750
        // polls of 20 ms each.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

val app: TormeRiaApplication get() = RuntimeEnvironment.getApplication() as TormeRiaApplication

/** Starts over as a new device: no saved account, then a new one registered and logged in. */
fun newAccount(): User {
    // commit writes at once, so initialize sees no saved account.
    app.getSharedPreferences(AppConfig.SP_NAME, 0).edit().clear().commit()
    ServerAPI.initialize(app)
    return runBlocking { ServerAPI.getToken(); ServerAPI.getUserInfo() }
}

/** The reward of one watched ad, as the ad network's callback to the server grants it. */
fun rewardAd(user: User) = runBlocking {
    // A fresh UUID on each call, so no two rewards share the third argument.
    ServerAPI.verifyAdmobCallbackRecord(user.id, "test-unit", UUID.randomUUID().toString())
}

/**
 * Empty when there is no dialog or it has no message view.
 */
fun latestDialogText(): String =
    (ShadowDialog.getLatestDialog() as AlertDialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString() ?: ""

/** Fetches the subscription into the config, as the splash screen does. */
fun subscribe() = runBlocking { ConfigStore.updateSubscribe(ServerAPI.getSubscribe(ServerAPI.getToken()), "A") }

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/** Picks an item of the latest choice dialog. */
fun chooseInLatestDialog(position: Int) {
    val list = latestDialog().listView
    // getView builds the row that the click passes, since the list need not be laid out.
    list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
}

/** Leaves the app signed in as a user whose invite code another new user applied. */
fun inviterWithOneInvite(): User {
    val inviter = newAccount()
    // Saved first because the next newAccount clears them.
    val key = PreferenceStore.getString(app, AppConfig.PREF_USER_KEY, "")
    val password = PreferenceStore.getString(app, AppConfig.PREF_USER_PASSWORD, "")
    val code = runBlocking { ServerAPI.getInviteInfo() }.code
    newAccount()
    runBlocking { ServerAPI.applyInviteCode(code) }
    PreferenceStore.putString(app, AppConfig.PREF_USER_KEY, key)
    PreferenceStore.putString(app, AppConfig.PREF_USER_PASSWORD, password)
    // Re-initialises with the restored key and password, so later calls act as the inviter.
    ServerAPI.initialize(app)
    return inviter
}

/** The next service start the app asked for of the given class, skipping others. */
fun nextStartedService(service: Class<*>): Intent {
    var found: Intent? = null
    awaitUntil {
        // Each call pops one started intent, so intents for other classes are dropped while
        // waiting.
        val next = shadowOf(app).nextStartedService
        if (next?.component?.className == service.name) found = next
        found != null
    }
    return found!!
}

/** Lays a list out as on a phone screen, so that its rows exist. */
fun layOut(view: View) {
    // Exact 1080 × 1920 px; without measure and layout, a RecyclerView creates no child rows.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 1920)
}
