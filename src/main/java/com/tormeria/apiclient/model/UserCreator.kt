/*
 * Rebuilds a User from a Parcel by reading the values in the same order that User.writeToParcel
 * wrote them.
 */
package com.tormeria.apiclient.model

import android.os.Parcel
import android.os.Parcelable

class UserCreator : Parcelable.Creator<User> {
    override fun createFromParcel(parcel: Parcel): User {
        return User(
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            UserPlan.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<User?> {
        return arrayOfNulls(size)
    }
}
