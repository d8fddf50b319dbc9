/*
 * Response body holding the subscription string from the data field.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep

@Keep
data class GetSubscribeResponse(
    var data: String
)
