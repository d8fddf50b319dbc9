/*
 * Response body holding the mutable list of plans under data.
 */
package com.tormeria.apiclient.response

import androidx.annotation.Keep
import com.tormeria.apiclient.model.Plan

@Keep
data class GetUserPlanResponse(
    var data: MutableList<Plan>
)
