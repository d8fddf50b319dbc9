/*
 * Wraps the debug screen's back action as a no-argument Kotlin function. invoke calls the
 * activity's onBackPressed and returns Unit, and ToolbarRenderer hands it to the back handler.
 */
package com.tormeria.vpn.ui.debug;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackNavigationAction extends Lambda implements Function0 {
    public final DebugActivity activity;

    public BackNavigationAction(DebugActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.onBackClick();
        return Unit.INSTANCE;
    }

    public final void onBackClick() {
        this.activity.onBackPressed();
    }
}
