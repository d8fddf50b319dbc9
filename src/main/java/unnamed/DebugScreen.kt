/*
 * Debug settings and views. DebugSettings saves the debug-log switch to preferences and applies it
 * to DebugLogger. ComposeUtils builds the debug screen's rows through Composer's group and add: a
 * switch bound to a LiveData preference with a menu button, and a back button.
 */
package unnamed

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import com.tormeria.vpn.R
import com.tormeria.vpn.TormeRiaApplication
import com.tormeria.vpn.dto.AppConfig

object DebugSettings {
    /** Saves the debug-log choice and applies it. */
    fun setLogging(enabled: Boolean) {
        PreferenceStore.putBoolean(TormeRiaApplication.instance, AppConfig.PREF_LOG_DEBUG, enabled)
        // NetworkChecker reads DebugLogger when it builds a config, which sets the V2Ray log level
        // at the next start.
        DebugLogger.setEnabled(enabled)
    }

    /** Offers the debug-log switch as a choice. */
    fun openMenu(activity: Activity) {
        val on = PreferenceStore.getBoolean(activity, AppConfig.PREF_LOG_DEBUG, false)
        // Item 0 is on and item 1 is off, so the checked item mirrors the saved value, and picking
        // 0 turns logging on.
        DialogUtils.showChoiceDialog(
            activity, activity.getString(R.string.debug_log), if (on) 0 else 1,
            { choice: Int -> setLogging(choice == 0) },
            arrayOf(activity.getString(R.string.debug_log_on), activity.getString(R.string.debug_log_off))
        )
    }
}

object DebugActivityComposables {
    val title = "Debug"

    /**
     * A getter, so the string is read from resources on each access.
     */
    val buttonContent get() = TormeRiaApplication.instance.getString(R.string.debug_show_ad)
}

object ComposeUtils {
    /** A row with the preference's switch and a menu button. */
    @JvmStatic
    fun observePreference(
        preference: LiveData<Boolean>, onMenu: () -> Unit, onChange: (Boolean) -> Unit, composer: Composer, changed: Int
    ) {
        // The observer below needs a lifecycle owner, so composer.activity must be a
        // ComponentActivity; any other type throws ClassCastException.
        val activity = composer.activity as ComponentActivity
        composer.group(LinearLayout.HORIZONTAL) {
            composer.add(TextView(activity).apply {
                text = activity.getString(R.string.debug_log)
                // Width 0 with weight 1 lets the label take the row's free space, which pushes the
                // switch and button to the end.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            })
            val switch = SwitchCompat(activity)
            // Observed for the activity's lifetime, so the switch follows later changes to the
            // preference.
            preference.observe(activity) { switch.isChecked = it }
            // Setting isChecked from the observer also fires this listener; comparing with
            // preference.value keeps that echo from calling onChange.
            switch.setOnCheckedChangeListener { _, checked -> if (checked != preference.value) onChange(checked) }
            composer.add(switch)
            composer.add(Button(activity).apply {
                text = "⋮"
                setOnClickListener { onMenu() }
            })
        }
    }

    /** The title bar's back control. */
    @JvmStatic
    fun backHandler(onBack: () -> Unit, composer: Composer, changed: Int) {
        composer.add(Button(composer.activity).apply {
            text = "←"
            // Gives screen readers a name for the arrow.
            contentDescription = "Back"
            setOnClickListener { onBack() }
        })
    }
}
