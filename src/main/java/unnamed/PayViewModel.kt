/*
 * Starts a payment for a product on an IO coroutine: fetches a pre-order from ServerAPI, passes
 * its data to PayHelper.pay, and reports failure text through payMessage whenever the returned
 * resultStatus is not "9000".
 */
package unnamed

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayViewModel : ViewModel() {
    /**
     * Only failure text is ever posted here, so a successful payment leaves observers unchanged.
     */
    val payMessage = MutableLiveData<String>()

    fun preOrder(productId: Int, cycle: String, activity: Activity) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val preOrderResponse = ServerAPI.getPreOrder(productId, cycle)
                val orderInfo = preOrderResponse.data

                // Without a trade number there is nothing to pay
                if (preOrderResponse.data["out_trade_no"] == null) {
                    return@launch
                }

                val map = PayHelper.pay(activity, orderInfo)
                Log.d("PayViewModel", "map: $map")
                if (map["resultStatus"] != "9000") {
                    Log.d("PayViewModel", "failed")
                    Log.d("PayViewModel", map["memo"].toString())
                    // postValue is needed because this runs off the main thread; a missing memo
                    // falls back to the pay_failed string.
                    payMessage.postValue(if (map["memo"] != null) map["memo"] else activity.getString(R.string.pay_failed))
                }
            } catch (e: Exception) {
                // Network or payment exceptions are only printed, so payMessage receives nothing
                // in that case.
                e.printStackTrace()
            }
        }
    }
}
