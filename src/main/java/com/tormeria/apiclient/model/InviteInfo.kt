/*
 * Holds an invite code, a count and a url.
 */
package com.tormeria.apiclient.model

import androidx.annotation.Keep

@Keep
data class InviteInfo(
    var code:String,
    var count:Int,
    val url:String
)
