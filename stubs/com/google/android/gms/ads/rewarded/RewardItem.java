/* Stand-in for the AdMob SDK (not served): loads one rewarded ad at once, shows it, rewards and dismisses. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
