/*
 * Logs the full-screen events of the rewarded ad that DebugActivity attaches after loading: shown,
 * dismissed, and failed to show. The failure handler only checks that the error is not null and
 * does not log its details.
 */
package com.tormeria.vpn.ui.debug;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdCallback extends FullScreenContentCallback {
    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("DebugActivity", "Ad was shown.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("DebugActivity", "Ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("DebugActivity", "Ad failed to show.");
    }
}
