/*
 * Holds screen state as LiveData and runs server calls in IO coroutines, posting results, or an
 * exception's message to errorMessage. The connect path checks the user's plan with checkUserInfo
 * and emits one of three events; connectRecommended then either refreshes and smart-selects a
 * config or posts the stored one. The rewarded-ad path needs userInfo loaded first: loadRewardedAd
 * attaches a per-ad UUID for server-side verification, showRewardedAd triggers
 * verifyAdmobCallbackRecord on reward, and that check may start the animation, which ad dismissal
 * ends before a new ad is loaded.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.tormeria.apiclient.ServerAPI
import com.tormeria.apiclient.model.User
import com.tormeria.vpn.dto.TormeRiaConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

class MainViewModel : ViewModel() {
    /**
     * Assigned before loadedRewardedAd is posted, and showRewardedAd returns early without a
     * loaded ad, so it reads this only after an assignment.
     */
    private lateinit var verificationCustomData: UUID
    companion object

    val userInfo = MutableLiveData<User>()
    val connectEvent = MutableLiveData<Unit>()
    val expiredEvent = MutableLiveData<Unit>()
    val noTrafficEvent = MutableLiveData<Unit>()
    val vmessEvent = MutableLiveData<TormeRiaConfig.VMessBean?>()
    val errorMessage = MutableLiveData<String?>()
    /**
     * Null until a load completes and again after each dismissal.
     */
    private val loadedRewardedAd = MutableLiveData<RewardedAd?>()
    private val animationStart = MutableLiveData<Unit>()
    private val animationEnd = MutableLiveData<Unit>()

    fun smartRecommend() {
        // Runs off the main thread, hence postValue; an exception from any step ends up in
        // errorMessage.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val token = ServerAPI.getToken()
                val subscribe = ServerAPI.getSubscribe(token)
                ConfigStore.updateSubscribe(subscribe, "A")
                ConfigStore.smartSelect {
                    vmessEvent.postValue(it)
                }
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
            }
        }
    }

    fun connectRecommended(isFast: Boolean) {
        if (isFast) {
            smartRecommend()
        } else {
            // No network call here; uses the stored index into the stored vmess list.
            val index = ConfigStore.config.index
            vmessEvent.postValue(
                ConfigStore.config.vmess[index]
            )
        }
    }

    fun verifyAdmobCallbackRecord(userId: Long, adId: String, customData: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // If all 11 attempts throw, the coroutine ends with only log output and no user
            // refresh.
            var executed = false
            var attempts = 0
            // Up to 11 attempts, one second apart
            while (attempts < 11) {
                attempts++
                try {
                    ServerAPI.verifyAdmobCallbackRecord(userId, adId, customData)
                    executed = true
                    break
                } catch (e: Exception) {
                    Log.e("MainViewModel", "${e.message}")
                    delay(1000)
                }
            }
            if (!executed) return@launch
            val user = try {
                ServerAPI.getUserInfo()
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
                return@launch
            }
            userInfo.postValue(user)
            // Example: now 1000, previous expiredAt 800 gives a threshold of 800, so a new
            // expiredAt of 900 starts the animation; with no previous user the threshold is 0.
            if (userInfo.value != user && user.expiredAt > System.currentTimeMillis()
                    .coerceAtMost(userInfo.value?.expiredAt ?: 0L)
            ) {
                animationStart.postValue(Unit)
            }
            Log.d("MainViewModel", "showAnimation: ${getAnimationState()}")
        }
    }

    fun checkUserInfo(shouldConnect: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val user = ServerAPI.getUserInfo()
                userInfo.postValue(user)
                // The user is posted even when no connect decision is wanted.
                if (!shouldConnect) return@launch
                // Expiry is checked first, so an expired user with no traffic gets only
                // expiredEvent.
                if (user.isExpired) {
                    expiredEvent.postValue(Unit)
                } else if (user.transferEnable <= 0) {
                    noTrafficEvent.postValue(Unit)
                } else {
                    connectEvent.postValue(Unit)
                }
            } catch (e: Exception) {
                errorMessage.postValue(e.message)
            }
        }
    }

    /** The user's plan, for the expired-plan screen. */
    fun getSubscription() = userInfo.value?.plan

    fun hasLoadedAd() = loadedRewardedAd.value != null

    /**
     * Each read builds a new mapped LiveData; true whenever an ad is held.
     */
    val rewardedAdReady: LiveData<Boolean>
        get() = Transformations.map(loadedRewardedAd) { it != null }

    fun getAnimationState(): LiveData<Pair<Unit?, Unit?>> {
        return combineLatest(animationStart, animationEnd)
    }

    fun loadRewardedAd(context: Context) {
        // Without a user id no ad is requested, because the id goes into the verification options.
        val userId = userInfo.value?.id
        userId ?: return
        val request = AdRequest.Builder().build()
        RewardedAd.load(
            context, "ca-app-pub-0000000000000000/0000000000", request,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val error = adError.message
                    Log.e("MainViewModel", "Load error: $error")
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d("MainViewModel", "RewardedAd is Loaded")
                    // A fresh value per loaded ad, replacing the one from any earlier ad.
                    verificationCustomData = UUID.randomUUID()
                    rewardedAd.setServerSideVerificationOptions(
                        ServerSideVerificationOptions.Builder().setUserId(userId.toString())
                            .setCustomData(verificationCustomData.toString()).build()
                    )

                    rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("MainViewModel", "Ad was dismissed.")
                            // Ends the animation, clears the held ad, then loads a replacement
                            // with the same context.
                            animationEnd.postValue(Unit)
                            loadedRewardedAd.postValue(null)
                            Log.d("MainViewModel", "reload Ad")
                            loadRewardedAd(context)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("MainViewModel", "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("MainViewModel", "Ad was shown.")
                        }
                    }
                    // Posted only after options and callback are set, so a shown ad always carries
                    // them.
                    loadedRewardedAd.postValue(rewardedAd)
                }
            })
    }

    fun showRewardedAd(activity: Activity) {
        val rewardedAd = loadedRewardedAd.value ?: return
        val userId = userInfo.value?.id
        userId ?: return
        // Read before show, so a reload started by dismissal, which replaces
        // verificationCustomData, does not change the value sent for this ad.
        val customData = verificationCustomData.toString()
        rewardedAd.show(activity) { rewardItem: RewardItem ->
            // Handle the reward.
            Log.d("MainViewModel", "User earned the reward")
            // Sends this ad's unit id and the captured custom data for the server-side check.
            verifyAdmobCallbackRecord(userId, rewardedAd.adUnitId, customData)
        }
    }

}
