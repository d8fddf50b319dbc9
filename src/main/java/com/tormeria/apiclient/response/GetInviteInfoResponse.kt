/*
 * Response body wrapping the invite details from the data field.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep
import com.tormeria.apiclient.model.InviteInfo

@Keep
data class GetInviteInfoResponse(
    var data: InviteInfo
)
