package unnamed

import android.app.Activity
import android.content.Intent
import com.tormeria.vpn.ui.invite.InviteActivity
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.plan.PlanActivity

/** The screens that tormeria:// links name, by host. */
class DeepLinkRegistry {
    private val screens = mapOf(
        "main" to MainActivity::class.java,
        "invite" to InviteActivity::class.java,
        "plan" to PlanActivity::class.java
    )

    /**
     * Hosts must match exactly; a null host finds nothing.
     */
    fun find(host: String?): Class<out Activity>? = screens[host]
}

class DeepLinkRouter(private val registry: DeepLinkRegistry) {
    /** Opens the screen that the activity's tormeria:// link names; any other link throws. */
    fun dispatch(activity: Activity) {
        val uri = activity.intent.data
        val screen = registry.find(uri?.host).takeIf { uri?.scheme == "tormeria" }
            ?: throw IllegalArgumentException("unknown link: $uri")
        // The activity that carried the link is left running.
        activity.startActivity(Intent(activity, screen))
    }
}
