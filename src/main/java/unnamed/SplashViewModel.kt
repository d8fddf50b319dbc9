/*
 * Runs the sign-in and the subscription fetch on an IO coroutine, retrying the whole sequence, and
 * posts the outcome for the splash screen: an invite prompt on success, or an error plus a visible
 * retry button.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Signs the user in (registering on the first run) and fetches the subscription, trying up to
 * SplashActivity.MAX_RETRIES times before it reports the error and shows the retry button.
 */
class SplashViewModel : ViewModel() {
    val inviteRequired = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val retryVisibility = MutableLiveData<Int>()

    private lateinit var context: Context
    /**
     * Never reset, so if any attempt found the account unregistered, the later successful attempt
     * still posts true.
     */
    private var firstRun = false

    fun init(appCtx: Context) {
        context = appCtx
    }

    fun checkAccess() {
        // setValue is used here, so checkAccess must be called on the main thread.
        retryVisibility.value = View.GONE
        CoroutineScope(Dispatchers.IO).launch {
            var error: Exception? = null
            for (attempt in 1..SplashActivity.MAX_RETRIES) {
                try {
                    if (!ServerAPI.isRegistered()) firstRun = true
                    ConfigStore.updateSubscribe(ServerAPI.getSubscribe(ServerAPI.getToken()), "A")
                    // A new account may name who invited it.
                    inviteRequired.postValue(firstRun)
                    return@launch
                } catch (e: Exception) {
                    error = e
                    // The delay follows every failure, the last included, so N attempts wait at
                    // least N × 250 ms before the error shows.
                    delay(RETRY_DELAY_MS)
                }
            }
            // Reached only when every attempt threw; error then holds the last exception.
            errorMessage.postValue(error?.message ?: error.toString())
            retryVisibility.postValue(View.VISIBLE)
        }
    }

    fun submitInviteCode(code: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                ServerAPI.applyInviteCode(code)
                // Clears the prompt only when the server accepts the code; a failure leaves the
                // prompt up and reports the message.
                inviteRequired.postValue(false)
            } catch (e: Exception) {
                errorMessage.postValue(e.message ?: e.toString())
            }
        }
    }

    companion object {
        const val RETRY_DELAY_MS = 250L
    }
}
