/*
 * Checks connectivity and prepares a V2Ray start for the chosen server. canStartService reads
 * ConfigStore.config and builds the V2Ray JSON with v2rayConfig. It then stores that JSON, the
 * server's host:port and the outbound tags in PreferenceStore, and asks V2RayServiceManager to
 * start in the saved mode.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.dto.TormeRiaConfig

object NetworkChecker {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated but still answers; with no active network the result is
        // false.
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Writes the V2Ray config of the chosen server, its domain and outbound tags to the preferences
     * and starts the service in the saved mode; false when no server is chosen.
     */
    fun canStartService(context: Context): Boolean {
        val config = ConfigStore.config
        // An empty list or an index outside it counts as nothing chosen, and then nothing is
        // written.
        val bean = config.vmess.getOrNull(config.index) ?: return false
        // When no remote DNS is saved, AppConfig.DNS_AGENT is used.
        val remoteDns = PreferenceStore.getString(context, AppConfig.PREF_REMOTE_DNS, AppConfig.DNS_AGENT)
        PreferenceStore.putString(context, AppConfig.PREF_CURR_CONFIG, v2rayConfig(bean, remoteDns))
        PreferenceStore.putString(context, AppConfig.PREF_CURR_CONFIG_DOMAIN, "${bean.address}:${bean.port}")
        PreferenceStore.putStringList(
            context, AppConfig.PREF_CURR_CONFIG_OUTBOUND_TAGS,
            listOf(AppConfig.TAG_AGENT, AppConfig.TAG_DIRECT, AppConfig.TAG_BLOCKED)
        )
        // An unset mode is passed as an empty string.
        V2RayServiceManager.INSTANCE.startV2Ray(context, PreferenceStore.getString(context, AppConfig.PREF_MODE, ""))
        return true
    }

    private fun v2rayConfig(bean: TormeRiaConfig.VMessBean, remoteDns: String): String {
        val stream = mutableMapOf<String, Any>("network" to bean.network, "security" to bean.streamSecurity)
        // Only ws and tcp get transport settings; any other network keeps just network and
        // security.
        when (bean.network) {
            "ws" -> stream["wsSettings"] = mapOf("path" to bean.path, "headers" to mapOf("Host" to bean.requestHost))
            "tcp" -> stream["tcpSettings"] = mapOf("header" to mapOf("type" to bean.headerType))
        }
        // The TLS server name is requestHost, or bean.address when requestHost is empty.
        if (bean.streamSecurity == "tls") stream["tlsSettings"] = mapOf("serverName" to bean.requestHost.ifEmpty { bean.address })
        val proxy = mapOf(
            "tag" to AppConfig.TAG_AGENT, "protocol" to "vmess",
            "settings" to mapOf("vnext" to listOf(mapOf(
                "address" to bean.address, "port" to bean.port,
                "users" to listOf(mapOf("id" to bean.id, "alterId" to bean.alterId, "security" to bean.security))
            ))),
            "streamSettings" to stream
        )
        return Gson().toJson(mapOf(
            "log" to mapOf("loglevel" to if (DebugLogger.isEnabled()) "debug" else "warning"),
            "stats" to emptyMap<String, Any>(),
            "inbounds" to listOf(mapOf(
                "tag" to "socks", "listen" to "127.0.0.1", "port" to 10808, "protocol" to "socks",
                "settings" to mapOf("udp" to true), "sniffing" to mapOf("enabled" to true, "destOverride" to listOf("http", "tls"))
            )),
            "outbounds" to listOf(
                proxy,
                mapOf("tag" to AppConfig.TAG_DIRECT, "protocol" to "freedom"),
                mapOf("tag" to AppConfig.TAG_BLOCKED, "protocol" to "blackhole")
            ),
            "dns" to mapOf("servers" to listOf(remoteDns, AppConfig.DNS_DIRECT)),
            "routing" to mapOf("domainStrategy" to "IPIfNonMatch", "rules" to emptyList<Any>())
        ))
    }
}
