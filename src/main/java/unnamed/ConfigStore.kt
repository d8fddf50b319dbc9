/*
 * Keeps the in-memory TormeRiaConfig and mirrors it as JSON in PreferenceStore. load must run
 * before config is read. updateSubscribe replaces the server list from a subscription body and
 * broadcasts the outcome inside this package. smartSelect chooses the server with the fastest TCP
 * connect. The index setter calls save, so any index change writes the whole config.
 */
package unnamed

import android.content.Intent
import android.util.Base64
import com.google.gson.Gson
import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.R
import com.tormeria.vpn.TormeRiaApplication
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.dto.EConfigType
import com.tormeria.vpn.dto.TormeRiaConfig
import com.tormeria.vpn.dto.VMessQRCode
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Holds the current TormeRiaConfig: the subscription's servers and the chosen index. */
object ConfigStore {
    private val gson = Gson()

    /**
     * Replaced as a whole by load, so callers should read it after load instead of caching it.
     */
    var config = TormeRiaConfig()

    /**
     * Looked up on each use, so it needs the application instance to exist.
     */
    private val context get() = TormeRiaApplication.instance

    /** Reads the saved config, if any. */
    fun load() {
        val saved = PreferenceStore.getString(context, AppConfig.TORMERIA_CONFIG, "")
        // An empty string means nothing was saved, and gives a fresh config with no servers and
        // index 0.
        config = if (saved.isEmpty()) TormeRiaConfig() else gson.fromJson(saved, TormeRiaConfig::class.java)
    }

    fun save() {
        PreferenceStore.putString(context, AppConfig.TORMERIA_CONFIG, gson.toJson(config))
    }

    /**
     * Decodes the subscription (base64 of vmess:// lines, each base64 of a VMessQRCode JSON), keeps
     * it and tells the screens; a subscription that does not decode is reported instead.
     */
    fun updateSubscribe(content: String, group: String) {
        // setPackage keeps the broadcast inside this app.
        val intent = Intent(AppConfig.BROADCAST_ACTION_SERVER_API).setPackage(context.packageName)
        try {
            // Blank lines, such as a trailing newline, are dropped. A line with any other scheme,
            // or base64 that does not decode, fails the whole update instead of being skipped.
            val servers = String(Base64.decode(content, Base64.DEFAULT)).lines().filter { it.isNotBlank() }.map {
                if (!it.startsWith(AppConfig.VMESS_PROTOCOL)) throw IOException("unsupported server link")
                val json = String(Base64.decode(it.substringAfter(AppConfig.VMESS_PROTOCOL), Base64.DEFAULT))
                val qr = gson.fromJson(json, VMessQRCode::class.java)
                // An aid that is not a number becomes 0, and empty net and type become tcp and
                // none. A non-numeric port throws NumberFormatException, which the catch reports.
                TormeRiaConfig.VMessBean(
                    EConfigType.VMESS, group, qr.ps, qr.add, qr.port.toInt(), qr.id, qr.aid.toIntOrNull() ?: 0, "auto",
                    qr.net.ifEmpty { "tcp" }, qr.type.ifEmpty { "none" }, qr.host, qr.path, qr.tls
                )
            }
            if (servers.isEmpty()) throw IOException("the subscription has no servers")
            config.vmess = servers.toMutableList()
            // Keeps the chosen index when the new list still has it: index 3 stays with 5 servers
            // but becomes 0 with 2.
            if (config.index !in servers.indices) config.index = 0
            // Needed because assigning vmess alone does not save.
            save()
            intent.putExtra("str_server_res", true)
        } catch (e: Exception) {
            // Also kept on ServerAPI, so it can be read after the broadcast.
            ServerAPI.serverErrorMessage = e.message ?: e.toString()
            intent.putExtra("str_server_res", false).putExtra("str_error_message", ServerAPI.serverErrorMessage)
        }
        // Sent in both outcomes; str_server_res tells them apart.
        context.sendBroadcast(intent)
    }

    /** Times a TCP connect to each server, keeps the fastest one as chosen and hands it on. */
    fun smartSelect(callback: (TormeRiaConfig.VMessBean) -> Unit) {
        // Servers are tried one after another on the calling thread, each for up to
        // PING_TIMEOUT_MS, so this must run off the main thread.
        val times = config.vmess.map { bean ->
            try {
                Socket().use {
                    val start = System.nanoTime()
                    it.connect(InetSocketAddress(bean.address, bean.port), AppConfig.PING_TIMEOUT_MS)
                    System.nanoTime() - start
                }
            } catch (e: IOException) {
                // A failed, unresolved or timed-out connect ranks last.
                Long.MAX_VALUE
            }
        }
        // minByOrNull keeps the first smallest value, so ties go to the earlier server; it is null
        // only for an empty list. Times [MAX, 40 ms, 25 ms], for example, pick index 2.
        val fastest = times.indices.minByOrNull { times[it] }
        if (fastest == null || times[fastest] == Long.MAX_VALUE) {
            throw IOException(context.getString(R.string.no_server_answered))
        }
        // Assigning the index also saves the config through its setter.
        config.index = fastest
        callback(config.vmess[fastest])
    }
}
