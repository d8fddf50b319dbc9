/*
 * Passes the order_string entry of a server order to PayTask.payV2 and returns its result map
 * unchanged; a missing entry is sent as an empty string.
 */
package unnamed

import android.app.Activity
import com.alipay.sdk.app.PayTask

object PayHelper {
    /** Pays the server's order with Alipay; call it off the main thread. */
    fun pay(activity: Activity, order: Map<String, String>): Map<String, String> =
        PayTask(activity).payV2(order["order_string"].orEmpty(), true)
}
