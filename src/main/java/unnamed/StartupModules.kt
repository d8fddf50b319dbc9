/*
 * Singletons run at app start. One loads the saved server config, one applies the saved
 * notification setting (off by default) to the service manager, one sends undeliverable RxJava
 * errors to the log, and one holds the debug-logging flag.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.util.Log
import com.tormeria.vpn.dto.AppConfig
import io.reactivex.rxjava3.plugins.RxJavaPlugins

/** Loads the saved server config. */
object CoreModule {
    fun initialize(context: Context) {
        ConfigStore.load()
    }
}

/** Starts MainService with the saved notification choice. */
object ServiceModule {
    fun initialize(context: Context) {
        V2RayServiceManager.INSTANCE.setNotificationEnabled(
            context, PreferenceStore.getBoolean(context, AppConfig.PREF_SHOW_NOTIFICATION, false)
        )
    }
}

/** Logs errors that RxJava cannot deliver, as a disposed speed query may raise, instead of crashing. */
object StartupHooks {
    fun install(application: Application) {
        RxJavaPlugins.setErrorHandler { Log.w("StartupHooks", "undeliverable error", it) }
    }
}

/** Whether debug logging is on. */
object DebugLogger {
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled() = enabled
}
