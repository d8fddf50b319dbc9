/*
 * Holds a plan name and the JSON transfer_enable value as max, written to a Parcel as a string and
 * then a long.
 */
package com.tormeria.apiclient.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as ApiField

@Keep
data class UserPlan(
    @ApiField("name")
    var planName: String = "",
    @ApiField("transfer_enable")
    var max: Long = 0,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Reordering these writes breaks UserPlanCreator and every User parcel that embeds a plan.
        out.writeString(planName)
        out.writeLong(max)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserPlan> = UserPlanCreator()
    }
}
