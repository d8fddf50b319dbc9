package com.tormeria.vpn.ui.debug;

import unnamed.Function0;
import unnamed.Lambda;
import unnamed.Unit;

/**
 * Click handler for the ad button. With no loaded ad, DebugActivity only logs a warning.
 */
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
