/*
 * Writes User and Plan to a Parcel and reads them back through their CREATOR, expecting an equal
 * object, nested plan and null fields included.
 */
package com.tormeria.apiclient.model

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParcelTest {
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        // Rewinds to the start; reading from the write position would find no data.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun userComesBackWithItsPlan() {
        // 5L shl 30 is 5,368,709,120, above Int's maximum, so the field must survive as a Long.
        val user = User(42, "a@b.c", 1_700_000_000, 5L shl 30, false, UserPlan("Pro", 500))
        assertEquals(user, roundTrip(user, User.CREATOR))
    }

    @Test
    fun planKeepsNullAndSetPricesInPlace() {
        val plan = Plan(3, 1, 100, "Basic", 1, null, 1, "text", 1500, null, 8000, null, 0, null, 1L, 2L)
        assertEquals(plan, roundTrip(plan, Plan.CREATOR))
    }
}
