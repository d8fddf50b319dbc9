/*
 * Entry points that activities call: mail feedback and text sharing through choosers, a
 * VPN-permission launcher, opening the agreement screen, and dialogs for a received reward and an
 * expired plan. The register functions call registerForActivityResult. They must therefore run
 * while the activity is being set up, and the returned launchers are kept for later launch calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.tormeria.apiclient.model.UserPlan
import com.tormeria.vpn.R
import com.tormeria.vpn.ui.main.AgreementActivity
import com.tormeria.vpn.ui.main.MainActivity
import com.tormeria.vpn.ui.plan.PlanActivity

object FeedbackHelper {
    /**
     * The result is ignored; the launcher exists only so that openFeedback can start the chooser
     * through it.
     */
    @JvmStatic
    fun registerFeedback(activity: ComponentActivity): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Opens the user's mail app addressed to support. */
    @JvmStatic
    fun openFeedback(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail; the address
        // and subject come from resources.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject))
        launcher.launch(Intent.createChooser(mail, activity.getString(R.string.menu_feedback)))
    }
}

object ShareHelper {
    @JvmStatic
    fun shareApp(activity: Activity) {
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text))
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.menu_share_app)))
    }
}

/**
 * Only the result code is passed on, for example Activity.RESULT_OK when the user accepted.
 */
object VpnLauncherHelper {
    /** Asks for the VPN permission and hands the result code on. */
    @JvmStatic
    fun registerVpnPermission(activity: ComponentActivity, onResult: (Int) -> Unit): ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onResult(it.resultCode) }
}

object LegalLinks {
    @JvmStatic
    fun openTermsOfUse(context: Context) = open(context, AgreementType.TERMS_OF_USE)

    @JvmStatic
    fun openPrivacyPolicy(context: Context) = open(context, AgreementType.PRIVACY_POLICY)

    private fun open(context: Context, type: AgreementType) {
        // The enum goes as a Serializable extra under the key "agreement".
        context.startActivity(Intent(context, AgreementActivity::class.java).putExtra("agreement", type))
    }
}

object AdPresenter {
    /** Tells the user that the reward arrived, with the new time left. */
    @JvmStatic
    fun present(activity: MainActivity) {
        // Nothing is shown until the model holds a user.
        val user = activity.model.userInfo.value ?: return
        // expiredAt is in seconds and is scaled to milliseconds. For example, expiredAt 1,000,000
        // with a clock at 999,000,000 ms leaves 1,000,000 ms, shown as 16 minutes. An expiry in
        // the past gives a negative value.
        val left = user.expiredAt * 1000 - System.currentTimeMillis()
        DialogUtils.showMessage(activity, activity.getString(R.string.reward_arrived, TimeFormatter.format(left, activity)))
    }

    /** Tells the user that the plan expired, with a way to the plans. */
    @JvmStatic
    fun showSubscription(context: Context, subscription: UserPlan?, activity: Activity) {
        // The OK button opens the plans screen, and a null plan leaves the name blank. The
        // trailing 0 and null are the mask and marker, which the dialog ignores.
        DialogUtils.showMessageDialog(
            activity, activity.getString(R.string.error),
            context.getString(R.string.subscription_expired, subscription?.planName.orEmpty()),
            { _, _ -> activity.startActivity(Intent(context, PlanActivity::class.java)) }, 0, null
        )
    }
}
