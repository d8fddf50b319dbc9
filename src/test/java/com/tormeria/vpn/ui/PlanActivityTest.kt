/*
 * Robolectric tests of the plan list screen. Each test creates an account on the test server and
 * builds PlanActivity, then reads the fetched plans from the RecyclerView rows. Each row holds its
 * prices as buttons in a LinearLayout. Paying goes through PayTask, which always comes back
 * unpaid, and stopping the server makes the fetch fail.
 */
package com.tormeria.vpn.ui

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.vpn.R
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.latestDialogText
import com.tormeria.vpn.layOut
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.ui.plan.PlanActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlanActivityTest {
    @Before
    fun server() = TestServer.start()

    private fun rows(plans: PlanActivity): RecyclerView {
        val list = plans.findViewById<RecyclerView>(R.id.plan_list)!!
        // A RecyclerView adds child views only when it is laid out, so layOut runs after the
        // adapter has items and before any getChildAt call.
        awaitUntil { list.adapter!!.itemCount > 0 }
        layOut(list)
        return list
    }

    /**
     * Returns the price buttons in their on-screen order; every child of plan_prices is cast to
     * Button, so a child of any other kind would fail the cast.
     */
    private fun prices(row: android.view.View) =
        row.findViewById<LinearLayout>(R.id.plan_prices)!!.let { prices -> (0 until prices.childCount).map { prices.getChildAt(it) as Button } }

    @Test
    fun listsTheServersPlansWithAButtonForEachPrice() {
        newAccount()
        val list = rows(Robolectric.buildActivity(PlanActivity::class.java).setup().get())
        assertEquals(2, list.childCount)
        assertEquals("Basic", list.getChildAt(0).findViewById<TextView>(R.id.plan_name)!!.text)
        assertEquals(listOf("Month ¥15.00", "Quarter ¥40.00", "Year ¥150.00"), prices(list.getChildAt(0)).map { it.text.toString() })
        assertEquals(listOf("Month ¥30.00", "Half year ¥160.00", "Reset ¥10.00"), prices(list.getChildAt(1)).map { it.text.toString() })
    }

    @Test
    fun orderingAPlanEndsUnpaidWithTheMessage() {
        newAccount()
        val list = rows(Robolectric.buildActivity(PlanActivity::class.java).setup().get())
        // Row 1, button 1 is the second plan's "Half year ¥160.00" price.
        prices(list.getChildAt(1))[1].performClick()
        awaitUntil { latestDialogText() == "Payment cancelled by the user" }
    }

    @Test
    fun aFetchErrorIsShown() {
        newAccount()
        // The server is stopped before the activity is built so that the first fetch fails. The
        // finally block starts it again even when the wait fails, so later tests still have a
        // server.
        TestServer.stop()
        try {
            Robolectric.buildActivity(PlanActivity::class.java).setup()
            awaitUntil { latestDialogText() == "error when fetch plans" }
        } finally {
            TestServer.start()
        }
    }
}
