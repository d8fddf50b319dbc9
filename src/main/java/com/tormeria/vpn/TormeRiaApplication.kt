/*
 * Sets up the application object, which stores itself in a static instance and then, only in the
 * main process, records whether the saved number differs from 39, applies the debug-log
 * preference, initializes the API client and modules, and registers an activity lifecycle tracker.
 * The tracker counts started activities and clears its resumed flag once that count returns to
 * zero. isVersionChanged stays false in secondary processes and before onCreate runs.
 */
package com.tormeria.vpn

import android.app.ActivityManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import android.util.Log

import androidx.multidex.MultiDexApplication

import com.tormeria.apiclient.ServerAPI

import unnamed.PreferenceStore
import unnamed.CoreModule
import unnamed.ServiceModule
import unnamed.StartupHooks
import unnamed.DebugLogger

class TormeRiaApplication : MultiDexApplication() {

    companion object {
        lateinit var instance: TormeRiaApplication
    }

    val isVersionChanged : Boolean
        get() = _versionChanged

    private var _isForeground: Boolean = true
    var isForeground: Boolean
        get() = _isForeground
        set(value) {
            _isForeground = value
        }

    private var _versionChanged = false

    private fun getCurrentProcessName(): String {
        val pid = Process.myPid()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processList = manager.runningAppProcesses
        // Yields an empty string when no running process has this pid; an empty name has no ':' so
        // onCreate then treats the process as the main one.
        return processList.firstOrNull { it.pid == pid }?.processName.orEmpty()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("TormeRiaApplication", "#" + "onCreate process name is ${getCurrentProcessName()}")

        // Assigned before the process check, so instance is set in every process, not only the
        // main one.
        instance = this

        // Initialize only in the main process; secondary processes have a ":" in their name.
        if (!getCurrentProcessName().contains(":")) {

            // First launch reads the default 0, which differs from 39, so the flag is true and 39
            // is saved; the next launch reads 39 and gets false.
            _versionChanged = PreferenceStore.getInt(this, "pref_last_version", 0) != 39
            if (_versionChanged) {
                PreferenceStore.putInt(this, "pref_last_version", 39)
            }

            // Apply the saved debug logging preference
            DebugLogger.setEnabled(PreferenceStore.getBoolean(this, "pref_log_debug", false))

            ServerAPI.initialize(this)

            // Register the lifecycle tracker
            registerActivityLifecycleCallbacks(lifecycleTracker)

            CoreModule.initialize(this)
            ServiceModule.initialize(this)

            StartupHooks.install(this)
        }
    }

    val lifecycleTracker = ActivityLifecycleTracker()

    class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

        var startedCount = 0
        var resumed = false

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {
            // Each start adds one and each stop subtracts one, e.g. A starts (1), B starts (2), A
            // stops (1), B stops (0).
            ++startedCount
        }

        override fun onActivityResumed(activity: Activity) {
            if (!resumed)
                resumed = true
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                resumed = false
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }
}
