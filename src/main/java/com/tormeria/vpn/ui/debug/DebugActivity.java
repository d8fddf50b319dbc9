/*
 * Runs a debug screen that builds a Compose UI and preloads a rewarded ad for the user passed in
 * the launching intent. onCreate reads the required "user" extra and sets a scaffold whose top bar
 * comes from DebugContentRenderer and whose body comes from DebugScreenRenderer. It then calls
 * loadRewardedAd. When the ad loads, adReadyState becomes true and the ad is stored for
 * showRewardedAd, which the body's button reaches through ShowAdAction. Server-side verification
 * ties the ad to the user's id and to this instance's mRequestId.
 */
package com.tormeria.vpn.ui.debug;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.tormeria.apiclient.model.User;

import java.util.UUID;

import com.google.android.gms.ads.AdRequest;
import unnamed.ColorKt;
import unnamed.ComponentActivityKt;
import unnamed.ComposableLambdaKt;
import unnamed.Composer;
import unnamed.DebugSettings;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.google.android.gms.ads.LoadAdError;
import unnamed.MutableState;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import unnamed.ScaffoldKt;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import unnamed.SnapshotStateKt;
import kotlin.Unit;

public final class DebugActivity extends ComponentActivity {
    public static final DebugActivity.Companion companion = new DebugActivity.Companion(null);
    public static final int $stable = 8;
    /**
     * Set in onCreate from the "user" extra. onAdLoaded reads its id, so it must be assigned
     * before loadRewardedAd runs.
     */
    public User mUser;
    /**
     * Stays null until onAdLoaded stores the loaded ad. While it is null, showRewardedAd only logs
     * a warning.
     */
    public RewardedAd rewardedAd;
    /**
     * A new random UUID for each activity instance, sent as custom data in the ad's server-side
     * verification options.
     */
    public final String mRequestId;
    /**
     * Compose state that starts false and is set to true in onAdLoaded. DebugScreenRenderer reads
     * it when it builds the ad button.
     */
    public MutableState<Boolean> adReadyState = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);

    public DebugActivity() {
        String requestId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(requestId, "randomUUID().toString()");
        this.mRequestId = requestId;
    }

    public final void openDebugMenu() {
        DebugSettings.INSTANCE.openMenu(this);
    }

    /**
     * Reads a color resource as an int and converts it with ColorKt.Color into the long color
     * value that the top bar receives.
     */
    public final long getColorValue(int colorResId) {
        return ColorKt.Color(this.getResources().getColor(colorResId));
    }

    public final void showRewardedAd() {
        if (this.rewardedAd != null) {
            this.rewardedAd.show(this, rewardItem -> onUserEarnedReward(rewardItem));
        } else {
            Log.w("DebugActivity", "Ad isn't ready");
        }
    }

    /**
     * These static entry points let ShowAdAction and OpenMenuAction call the instance methods from
     * their Compose callbacks.
     */
    public static final void showRewardedAdFromUi(DebugActivity activity) {
        activity.showRewardedAd();
    }

    public static final void openDebugMenuFromUi(DebugActivity activity) {
        activity.openDebugMenu();
    }

    /**
     * The reward listener passed to show(). It checks that the item is not null and logs, and
     * nothing else is done with the reward here.
     */
    public static final void onUserEarnedReward(RewardItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Log.d("DebugActivity", "User earned the reward.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "user" extra is required. checkNotNull throws before any UI is set if the intent
        // lacks it.
        Parcelable userExtra = this.getIntent().getParcelableExtra("user");
        Intrinsics.checkNotNull(userExtra);
        Intrinsics.checkNotNullExpressionValue(userExtra, "intent.getParcelableExtra(\"user\")!!");
        this.mUser = (User)userExtra;
        // Root composable: a scaffold with the top bar and the debug screen content
        final class ScreenContent extends Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object o1) {
                this.render((Composer)o, ((Number)o1).intValue());
                return Unit.INSTANCE;
            }

            public final void render(Composer $composer, int $changed) {
                // Java binds & before ^, so the body runs unless ($changed & 11) equals 2 and
                // getSkipping() is true. For example, $changed 2 gives 2 ^ 2 = 0, and
                // skipToGroupEnd() is called when getSkipping() holds.
                if (($changed & 11 ^ 2) != 0 || !$composer.getSkipping()) {
                    ScaffoldKt.Scaffold(null, null, (Function2) ComposableLambdaKt.composableLambda($composer, -819895975, true, new DebugContentRenderer(DebugActivity.this)),
                            null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                            (Function3) ComposableLambdaKt.composableLambda($composer, -819892243, true, new DebugScreenRenderer(DebugActivity.this)), $composer, 384,
                            12582912, 131067);
                } else {
                    $composer.skipToGroupEnd();
                }

            }

            public ScreenContent() {
                super(2);
            }
        }
        // Installs ScreenContent as the root composable. The ad load starts right after, so the
        // first frame shows the button while adReadyState is still false.
        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-985532699, true, new ScreenContent()), 1, null);
        this.loadRewardedAd();
    }

    /**
     * Requests a rewarded ad with a default AdRequest. The result arrives later in the callback
     * below. A failure only logs the error message, leaving rewardedAd and adReadyState unchanged.
     */
    public final void loadRewardedAd() {
        AdRequest adRequest = (new AdRequest.Builder()).build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");
        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Intrinsics.checkNotNullParameter(adError, "adError");
                String message = adError.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, "adError.message");
                Log.e("DebugActivity", "Load error: " + message);
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
                Log.d("DebugActivity", "Ad was loaded.");
                adReadyState.setValue(Boolean.TRUE);
                DebugActivity.this.rewardedAd = rewardedAd;
                // The verification options carry the user id converted to a string and this
                // instance's mRequestId as custom data. mUser must already be set at this point.
                ServerSideVerificationOptions validationOptions = (new ServerSideVerificationOptions.Builder())
                        .setUserId(String.valueOf(mUser.getId()))
                        .setCustomData(mRequestId)
                        .build();
                Intrinsics.checkNotNullExpressionValue(validationOptions, "Builder()\n              …                 .build()");
                rewardedAd.setServerSideVerificationOptions(validationOptions);
                // RewardedAdCallback only logs when the ad is shown, dismissed or fails to show.
                rewardedAd.setFullScreenContentCallback(new RewardedAdCallback());
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
