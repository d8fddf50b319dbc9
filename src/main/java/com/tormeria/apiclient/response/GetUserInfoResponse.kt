/*
 * Response body wrapping the User record carried in the data field.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep
import com.tormeria.apiclient.model.User

@Keep
data class GetUserInfoResponse(
    var data: User
)
