/*
 * Robolectric tests of the rewarded-ad flow on the main screen. Here an ad always loads, rewards
 * and is dismissed, so a click on the watch button leads straight to the reward check done through
 * main.model. One test follows a good reward to the updated plan. The other makes the user-info
 * reload after the reward fail.
 */
package com.tormeria.vpn.ui

import com.tormeria.apiclient.ServerAPI
import com.tormeria.vpn.TestServer
import com.tormeria.vpn.app
import com.tormeria.vpn.dto.AppConfig
import com.tormeria.vpn.awaitUntil
import com.tormeria.vpn.latestDialogText
import com.tormeria.vpn.newAccount
import com.tormeria.vpn.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class RewardedAdTest {
    @Before
    fun server() = TestServer.start()

    @Test
    fun watchingAnAdGivesAnExpiredUserTimeAndSaysSo() {
        newAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The watch button is awaited as well, because the ad is delivered later through the main
        // looper.
        awaitUntil { main.planName.text == "Expired" && main.watchAdButton.isEnabled }
        main.watchAdButton.performClick()
        awaitUntil { latestDialogText().startsWith("Reward received: 0 days 23 hours") }
        assertEquals("Free", main.planName.text)
        assertFalse(main.model.userInfo.value!!.isExpired)
        // The button becomes enabled again after the reward, ready for another ad.
        awaitUntil { main.watchAdButton.isEnabled }
    }

    @Test
    fun aRewardWhoseUserThenFailsToLoadShowsTheError() {
        val user = newAccount()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitUntil { main.planName.text == "Expired" }
        // The reward is granted, but the next login, for the user info, is refused.
        PreferenceStore.putString(app, AppConfig.PREF_USER_PASSWORD, "wrong")
        // ServerAPI is initialised again so that it reads the changed password from preferences.
        ServerAPI.initialize(app)
        // Calls the reward check directly with the user's id instead of going through an ad.
        main.model.verifyAdmobCallbackRecord(user.id, "test-unit", "after-reward")
        awaitUntil { latestDialogText() == "Server error: Wrong key or password" }
    }
}
