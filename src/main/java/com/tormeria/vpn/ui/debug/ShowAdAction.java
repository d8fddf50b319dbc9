/*
 * Wraps the show-ad action as a no-argument Kotlin function for the debug screen's button. invoke
 * calls DebugActivity.showRewardedAdFromUi for the captured activity, which only shows the ad once
 * one has loaded, and returns Unit.
 */
package com.tormeria.vpn.ui.debug;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShowAdAction extends Lambda implements Function0 {
    public final DebugActivity activity;

    public ShowAdAction(DebugActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.onShowAdClick();
        return Unit.INSTANCE;
    }

    public final void onShowAdClick() {
        DebugActivity.showRewardedAdFromUi(this.activity);
    }
}
