/*
 * Holds one plan mapped from JSON by Gson that can also be passed in an Android Parcel.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * so adding, removing or reordering a field needs the same change on both sides. Each nullable
 * price is written as a flag int, followed by the value only when the flag is 1.
 */
package com.tormeria.apiclient.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Plan(
    @com.google.gson.annotations.SerializedName("id")
    var id: Int,
    @com.google.gson.annotations.SerializedName("groupd_id")
    var groupId : Int,
    @com.google.gson.annotations.SerializedName("transfer_enable")
    var transferEnable :Int,

    @com.google.gson.annotations.SerializedName("name")
    var name: String,
    @com.google.gson.annotations.SerializedName("show")
    var show:Int,
    @com.google.gson.annotations.SerializedName("sort")
    var sort: String ?,
    @com.google.gson.annotations.SerializedName("renew")
    var renew:Int,
    @com.google.gson.annotations.SerializedName("content")
    var content: String ?,
    @com.google.gson.annotations.SerializedName("month_price")
    var monthPrice : Int?,
    @com.google.gson.annotations.SerializedName("quarter_price")
    var quarterPrice: Int ?,
    @com.google.gson.annotations.SerializedName("half_year_price")
    var halfYearPrice:Int?,
    @com.google.gson.annotations.SerializedName("year_price")
    var yearPrice : Int?,
    @com.google.gson.annotations.SerializedName("onetime_price")
    var onetimePrice:Int?,
    @com.google.gson.annotations.SerializedName("reset_price")
    var resetPrice : Int?,
    @com.google.gson.annotations.SerializedName("created_at")
    var createdAt :Long,
    @com.google.gson.annotations.SerializedName("updated_at")
    var updatedAt :Long,
):Parcelable {
    /**
     * This order must match the argument order in createFromParcel exactly, since one mismatch
     * shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(groupId)
        parcel.writeInt(transferEnable)
        parcel.writeString(name)
        parcel.writeInt(show)
        parcel.writeString(sort)
        parcel.writeInt(renew)
        parcel.writeString(content)


        // A null price writes only 0, while monthPrice = 30 writes 1 and then 30, which is two
        // ints.
        if(monthPrice == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(monthPrice!!)
        }

        if(quarterPrice == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(quarterPrice!!)
        }

        if(halfYearPrice == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(halfYearPrice!!)
        }

        if(yearPrice == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(yearPrice!!)
        }

        if(onetimePrice == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(onetimePrice!!)
        }

        if(resetPrice == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(resetPrice!!)
        }

        // The timestamps are longs and must be read back with readLong, not readInt.
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = object : Parcelable.Creator<Plan> {
            override fun createFromParcel(parcel: Parcel): Plan {
                // Kotlin evaluates arguments left to right, so each flag readInt happens before
                // its value readInt. name uses !! because writeToParcel always writes a non-null
                // String there, while sort and content may come back null.
                return Plan(parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong()
                )
            }

            // Used when an array of Plan is unparceled, and every slot starts as null.
            override fun newArray(size: Int): Array<Plan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
