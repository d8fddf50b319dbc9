/*
 * Response body holding the string-to-string map returned under data.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep
import java.util.HashMap

@Keep
data class PreOrderResponse(
    var data: HashMap<String, String>
)
