/*
 * Loads the plan list on an IO thread and reports it, a failure message and a busy flag through
 * LiveData for a screen to observe.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tormeria.apiclient.ServerAPI
import com.tormeria.apiclient.model.Plan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlanViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val plans = MutableLiveData<List<Plan>>()
    val error = MutableLiveData<String>()

    fun fetchPlans() {
        // setValue needs the main thread, so fetchPlans must be called there; the worker thread
        // uses postValue instead.
        loading.value = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                plans.postValue(ServerAPI.getPlans())
            } catch (e: Exception) {
                error.postValue(e.message ?: e.toString())
            } finally {
                loading.postValue(false)
            }
        }
    }
}
