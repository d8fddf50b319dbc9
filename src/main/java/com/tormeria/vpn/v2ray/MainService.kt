/*
 * Keeps a foreground notification with a custom layout that shows the server name, an on/off
 * switch and per-outbound traffic rates. Service commands and broadcasts of the state action drive
 * it: a successful start shows the notification and begins polling, while a stop or failure either
 * tears it down or refreshes it. Screen on and off start and stop a three-second poll that reads
 * traffic counters from V2RayServiceManager and rewrites the speed text. notificationBuilder and
 * speedDisposable are the shared state, and posting only happens once startForegroundNotification
 * has created a builder.
 */
package com.tormeria.vpn.v2ray

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import com.tormeria.vpn.R
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.ui.main.MainActivity
import java.util.concurrent.TimeUnit
import kotlin.math.min
import unnamed.TrafficFormat
import unnamed.V2RayServiceManager
import unnamed.VpnSettings
import io.reactivex.rxjava3.disposables.Disposable
import androidx.core.app.NotificationCompat
import io.reactivex.rxjava3.core.Observable

class MainService : Service() {
    /**
     * Built once in onCreate and reused for every posted notification, so text and icon changes
     * build up on the same views.
     */
    private lateinit var mRemoteViews: RemoteViews
    /**
     * Null until startForegroundNotification runs and again after teardown; while it is null,
     * posting is skipped and only logged.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    private val binder = MainServiceBinder()
    /**
     * Non-null while a traffic poll is active; startSpeedQuery checks it so that a second poll is
     * never started.
     */
    private var speedDisposable: Disposable? = null
    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        // One receiver handles both the app's own state action and the screen events that pause
        // and resume polling.
        val stateFilter = IntentFilter(
            "com.tormeria.vpn.action.state").apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // From Android 13 the receiver is registered as not exported, so other apps cannot send it
        // the state action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stateReceiver, stateFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(stateReceiver, stateFilter)
        }
        mRemoteViews = RemoteViews(packageName, R.layout.notification_vpn)
        // The notification switch broadcasts the notification state to this package only. FLAG_UPDATE_CURRENT
        // replaces the extras of an existing PendingIntent with request code 1.
        val i = Intent("com.tormeria.vpn.action.state").apply {
            setPackage(packageName); putExtra("key", AppConfig.MSG_STATE_NOTIFICATION)
        }
        mRemoteViews.setOnClickPendingIntent(
            R.id.vpn_switch, PendingIntent.getBroadcast(this, 1, i, if (Build.VERSION
                    .SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or
            PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(stateReceiver)
    }

    override fun onStartCommand(i: Intent?, flags: Int, startId: Int): Int {
        // A null intent, as after a sticky restart, matches no branch. Command 1 stores the
        // preference and shows the foreground notification; command 2 stores it and tears down
        // only if the VPN is stopped and the preference is off.
        when (i?.getIntExtra("service_command", 0)) {
            1 -> {
                VpnSettings.showNotification = i.getBooleanExtra("pref_show_notification",
                    false)
                startForegroundNotification()
            }
            2 -> {
                VpnSettings.showNotification = i.getBooleanExtra("pref_show_notification",
                    false)
                if (!V2RayServiceManager.INSTANCE.isRunning && !VpnSettings.showNotification) teardown()
            }
        }
        return START_STICKY
    }

    /**
     * Removes the foreground notification and drops the builder, so later refreshes only log, then
     * stops the poll without writing a zero speed.
     */
    private fun teardown() {
        stopForeground(true)
        notificationBuilder = null
        speedDisposable?.dispose()
        speedDisposable = null
    }

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, i: Intent?) {
            when (i?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    Log.d(MainService::class.java.simpleName, "SCREEN_ON, start querying stats")
                    startSpeedQuery()
                }
                Intent.ACTION_SCREEN_OFF -> {
                    Log.d(MainService::class.java.simpleName, "SCREEN_OFF, stop querying stats")
                    stopSpeedQuery()
                }
                "com.tormeria.vpn.action.state" -> when (i.getIntExtra("key", 0)) {
                    AppConfig.MSG_STATE_START_SUCCESS -> {
                        // Starts the foreground notification here when the preference is off;
                        // refreshNotification then starts polling because the VPN is running.
                        if (V2RayServiceManager.INSTANCE.isRunning && !VpnSettings.showNotification) startForegroundNotification()
                        refreshNotification()
                    }
                    AppConfig.MSG_STATE_START_FAILURE, AppConfig.MSG_STATE_STOP_SUCCESS ->
                        if (!V2RayServiceManager.INSTANCE.isRunning && !VpnSettings.showNotification) teardown()
                        else refreshNotification()
                    AppConfig.MSG_STATE_NOTIFICATION ->
                        if (V2RayServiceManager.INSTANCE.isRunning) V2RayServiceManager.serviceReference?.get()?.stopService() else {
                            startActivity(Intent(this@MainService, MainActivity::class.java).apply {
                                putExtra("str_start_vpn", true)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        }
                }
            }
        }
    }

    private fun createChannelId(): String {
        val id = "HOT_LAND_CHANNEL"
        val channel = NotificationChannel(id, "TormeRia Background Service",
            NotificationManager.IMPORTANCE_HIGH)
        channel.lightColor = Color.RED
        channel.importance = NotificationManager.IMPORTANCE_NONE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        getNotificationManager().createNotificationChannel(channel)
        return id
    }

    private fun getNotificationManager() = (getSystemService(NOTIFICATION_SERVICE) as
            NotificationManager)

    private fun startForegroundNotification() {
        // Tapping the notification body opens MainActivity; FLAG_IMMUTABLE is added only from API
        // 23, where it exists.
        val pMainIntent = PendingIntent.getActivity(this, 0, Intent(this, MainActivity::class
            .java), if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT)
        // Channels exist only from Android O, so below that an empty id is passed.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannelId() else
            ""
        notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_status_bar).setOngoing(true).setShowWhen(false).
                setOnlyAlertOnce(true)
            .setCustomContentView(mRemoteViews).setContentIntent(pMainIntent)
        // Fills the views, and may start polling, before promotion to the foreground; id 1 matches
        // the notify calls, so later posts replace this notification.
        refreshNotification()
        startForeground(1, notificationBuilder?.build())
    }

    private fun startSpeedQuery() {
        // Returns early when a poll is already active, the VPN is stopped or the speed display is
        // turned off.
        if (speedDisposable != null || !V2RayServiceManager.INSTANCE.isRunning || !VpnSettings.speedEnabled) return
        var lastZeroSpeed = false
        // Removes "direct" from the shared tag list so that it is queried once, separately, after
        // the loop.
        VpnSettings.outboundTags.apply { remove("direct") }
        speedDisposable = Observable.interval(3L, TimeUnit.SECONDS).subscribe {
            val time = System.currentTimeMillis()
            // Seconds since the last sync; counters are divided by this to give bytes per second,
            // so 300000 bytes over 3.0 s gives 100000.
            val deltaTime = (time - V2RayServiceManager.lastSyncTime) / 1e3
            var sumProxyBytes = 0L
            val text = StringBuilder()
            for (tag in VpnSettings.outboundTags) {
                val u = V2RayServiceManager.INSTANCE.queryTraffic(tag, "uplink")
                val d = V2RayServiceManager.INSTANCE.queryTraffic(tag, "downlink")
                val sum = u + d
                // Idle outbounds are left out of the text, and the loop moves on to the next tag.
                if (sum <= 0L) continue
                appendStats(text, tag, u / deltaTime, d / deltaTime)
                sumProxyBytes += sum
            }
            val u = V2RayServiceManager.INSTANCE.queryTraffic("direct", "uplink")
            val d = V2RayServiceManager.INSTANCE.queryTraffic("direct", "downlink")
            // True only when no bytes moved on any proxy tag or on direct.
            val isZero = (sumProxyBytes == 0L) && u == 0L && d == 0L
            // Skip the update when traffic was already zero on the previous tick.
            if (!isZero || !lastZeroSpeed) {
                // With no proxy traffic, a zero line for the first tag keeps a proxy row visible.
                if (sumProxyBytes == 0L) appendStats(text, VpnSettings.outboundTags.first(), 0.0, 0.0)
                appendStats(text, "direct", u / deltaTime, d / deltaTime)
                updateSpeedNotification(text.toString().trimEnd())
            }
            lastZeroSpeed = isZero
            // Stored so that the next tick, or a poll started later, measures its rate from this
            // moment.
            V2RayServiceManager.lastSyncTime = time
        }
    }

    private fun stopSpeedQuery() {
        // Only when a poll is running is it disposed and the speed text reset to zero.
        speedDisposable?.let {
            it.dispose()
            speedDisposable = null
            updateSpeedNotification(getString(R.string.notification_speed, "0", "0"))
        }
    }

    private fun refreshNotification() {
        if (V2RayServiceManager.INSTANCE.isRunning) {
            mRemoteViews.run {
                setTextViewText(R.id.server_name, VpnSettings.serverName)
                setImageViewResource(R.id.vpn_switch, R.drawable.ic_notification_on)
            }
            startSpeedQuery()
        } else {
            mRemoteViews.run {
                setTextViewText(R.id.server_name, "")
                setImageViewResource(R.id.vpn_switch, R.drawable.ic_notification_off)
            }
            stopSpeedQuery()
        }
        // Posts the rebuilt notification under id 1, replacing the foreground one; without a
        // builder it only logs.
        notificationBuilder?.build()?.also { getNotificationManager()
            .notify(1, it) } ?: Log.d(this::class.java.simpleName, "notification is null")
    }

    private fun updateSpeedNotification(speed: String) {
        mRemoteViews.setTextViewText(R.id.speed, speed)
        notificationBuilder?.build()?.also { getNotificationManager()
            .notify(1, it) } ?: Log.d(this::class.java.simpleName, "notification is null")
    }

    private fun appendStats(text: StringBuilder, tag: String?, u: Double, d: Double) {
        // Tags are cut to six characters, and a null tag is shown as "no tag".
        val str = (tag ?: "no tag").let { it.substring(0, min(it.length, 6)) }
        text.append(str)
        // Pad the tag column with tabs.
        for (i in str.length..6 step 2) {
            // Appends floor((6 - length) / 2) + 1 tabs: length 6 gives one tab, length 3 gives two
            // (i = 3, 5) and length 0 gives four.
            text.append("\t")
        }
        // Rates are truncated to whole bytes per second before formatting, and each entry ends
        // with a newline that the caller trims from the last one.
        text.append("•  " + "${TrafficFormat.format(u.toLong())}↑  " + "${TrafficFormat
            .format(d.toLong())}↓\n")
    }

    companion object
}
