/*
 * Response body holding the token string, which is empty by default.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep

@Keep
data class LoginResponse(
    var token: String = ""
)
