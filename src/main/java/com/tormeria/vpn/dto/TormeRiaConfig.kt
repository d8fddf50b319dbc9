/*
 * Holds the current subscription's servers as VMessBean rows together with the chosen index, and
 * persists through ConfigStore whenever the index is set.
 */
package com.tormeria.vpn.dto

import unnamed.ConfigStore

/**
 * The servers of the current subscription and the index of the chosen one; saved as JSON under
 * AppConfig.TORMERIA_CONFIG.
 */
class TormeRiaConfig(
    var vmess: MutableList<VMessBean> = mutableListOf(),
    index: Int = 0
) {
    /** The chosen server; each new choice is saved at once, so that it survives a new start. */
    var index: Int = index
        set(value) {
            field = value
            // ConfigStore.save writes ConfigStore.config, so this persists the choice held there.
            // Gson fills the field directly, so ConfigStore.load does not trigger a save.
            ConfigStore.save()
        }

    /** One server, with the fields a V2Ray vmess outbound needs. */
    data class VMessBean(
        var configType: EConfigType = EConfigType.VMESS,
        var subscriptionId: String = "",
        var remarks: String = "",
        var address: String = "",
        var port: Int = 443,
        var id: String = "",
        var alterId: Int = 0,
        var security: String = "auto",
        var network: String = "tcp",
        var headerType: String = "none",
        var requestHost: String = "",
        var path: String = "",
        var streamSecurity: String = ""
    )
}
