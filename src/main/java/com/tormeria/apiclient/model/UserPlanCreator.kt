/*
 * Reads a UserPlan back from a Parcel, string first and then long, matching
 * UserPlan.writeToParcel. A null name throws.
 */
package com.tormeria.apiclient.model

import android.os.Parcel
import android.os.Parcelable

class UserPlanCreator : Parcelable.Creator<UserPlan> {
    override fun createFromParcel(parcel: Parcel): UserPlan {
        return UserPlan(parcel.readString()!!, parcel.readLong())
    }
    override fun newArray(size: Int): Array<UserPlan?> {
        return arrayOfNulls(size)
    }
}
