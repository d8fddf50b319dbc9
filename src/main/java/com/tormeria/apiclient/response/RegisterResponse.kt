/*
 * Response body holding the key string, which is empty by default.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep

@Keep
data class RegisterResponse(
    var key: String = ""
)
