/*
 * Lists the installed apps for the per-app settings on an IO coroutine and publishes them, with a
 * loading flag, through LiveData.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.dto.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppProxyViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean>()
    private val apps = MutableLiveData<List<AppInfo>>()

    fun loadingState(): LiveData<Boolean> = loading

    fun apps(): LiveData<List<AppInfo>> = apps

    /** The installed apps, the saved ones first, each group by name. */
    fun loadApps(context: Context) {
        // Set directly, so loadApps must be called on the main thread; the worker uses postValue.
        loading.value = true
        val appContext = context.applicationContext
        // A fresh scope rather than viewModelScope, so clearing the ViewModel does not cancel this
        // work.
        CoroutineScope(Dispatchers.IO).launch {
            // Saved package names mark the apps that start selected, with isSelected 1.
            val saved = PreferenceStore.getStringList(appContext, AppConfig.PREF_PER_APP_PROXY_SET)
            val pm = appContext.packageManager
            // Sorting by -isSelected puts selected apps (1) before the others (0). Within each
            // group, names compare lowercased, so "alpha" comes before "Beta".
            apps.postValue(pm.getInstalledApplications(0).map {
                AppInfo(
                    it.loadLabel(pm).toString(), it.packageName, it.loadIcon(pm),
                    it.flags and ApplicationInfo.FLAG_SYSTEM != 0, if (it.packageName in saved) 1 else 0
                )
            }.sortedWith(compareBy({ -it.isSelected }, { it.appName.lowercase() })))
            loading.postValue(false)
        }
    }
}
