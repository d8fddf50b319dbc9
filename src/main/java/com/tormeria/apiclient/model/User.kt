/*
 * Holds the account record that Gson decodes from JSON keys such as expired_at and
 * transfer_enable. writeToParcel flattens it into a Parcel in a fixed order that UserCreator reads
 * back.
 */
package com.tormeria.apiclient.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as ApiField

@Keep
data class User(
    @ApiField("id")
    var id: Long = 0,
    @ApiField("email")
    var email: String = "",
    @ApiField("expired_at")
    var expiredAt: Long = 0,
    @ApiField("transfer_enable")
    var transferEnable: Long = 0,
    @ApiField("is_expired")
    var isExpired: Boolean = true,
    @ApiField("plan")
    var plan: UserPlan = UserPlan()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(email)
        out.writeLong(expiredAt)
        out.writeLong(transferEnable)
        out.writeInt(if (isExpired) 1 else 0)
        // The plan is written inline with no type header, so the reader must call UserPlan.CREATOR
        // at exactly this position.
        plan.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }
}
