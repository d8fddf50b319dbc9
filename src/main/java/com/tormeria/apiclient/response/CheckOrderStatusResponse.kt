/*
 * Response body wrapping the order status integer returned under data.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep

@Keep
data class CheckOrderStatusResponse(
    var data: Int = 0
)
