package com.tormeria.vpn

import android.os.Looper
import com.tormeria.server.ApiServer
import org.robolectric.Shadows.shadowOf

/**
 * The API server stand-in for the tests, on the port the app's settings name. Its stop handle is
 * kept where every Robolectric sandbox of this JVM sees it, so that one server serves them all.
 */
object TestServer {
    private const val HANDLE = "tormeria.test.server.stop"

    fun start() {
        if (System.getProperties()[HANDLE] != null) return
        val server = ApiServer.start(8848, "tormeria-local-key")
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
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
