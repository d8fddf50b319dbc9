/*
 * Walks the launch path once and writes a screenshot of each step into the folder named by the
 * tormeria.out system property, "out" by default. The steps are the splash screen, the invite-code
 * form when it appears, and the main screen once its plan name has text. The invite step is
 * optional, because a stored login goes straight to the main screen, so the test waits for either
 * outcome before deciding.
 */
package com.tormeria.vpn

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start on the Robolectric host: the launcher activity and the screens it leads to,
 * against the API server stand-in that start.sh runs. Each screen is saved as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val out = File(System.getProperty("tormeria.out", "out")).apply { mkdirs() }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        // The decor view is measured and laid out at exactly 720×1280 pixels, which is 360×640 dp
        // at the 2× xhdpi density set in @Config, so it fills a bitmap of the same size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Quality 100 is passed, though PNG is lossless and ignores it.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(out, "$name.png")}")
    }

    @Test
    fun start() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        save(splash, "1-splash")
        awaitUntil { splash.inviteCodeLayout.visibility == View.VISIBLE || app.peekNextStartedActivity() != null }
        if (splash.inviteCodeLayout.visibility == View.VISIBLE) {
            save(splash, "2-splash-invite-code")
            // The button is tapped with the code field left empty.
            splash.findViewById<View>(R.id.invite_code_button)!!.performClick()
        }
        // Builds the activity the splash started from its intent, which takes that intent off the
        // queue.
        val main = Robolectric.buildActivity(MainActivity::class.java, app.nextStartedActivity).setup().get()
        awaitUntil { main.findViewById<TextView>(R.id.plan_name)!!.text.isNotEmpty() }
        save(main, "3-main")
    }
}
