/*
 * Response body wrapping the invite conversion result found under data.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep
import com.tormeria.apiclient.model.ConvertCount

@Keep
data class ConvertInviteCountResponse(
    var data: ConvertCount
)
