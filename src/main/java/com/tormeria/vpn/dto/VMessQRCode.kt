/*
 * Holds the fields of a VMess share link as plain strings, each defaulting to an empty string.
 */
package com.tormeria.vpn.dto

data class VMessQRCode(
    var v: String = "",
    var ps: String = "",
    var add: String = "",
    var port: String = "",
    var id: String = "",
    var aid: String = "",
    var net: String = "",
    var type: String = "",
    var host: String = "",
    var path: String = "",
    var tls: String = "",
    var online: String = ""
)
