/* Stand-in for the AdMob SDK (not served): loads one rewarded ad at once, shows it, rewards and dismisses. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
