/*
 * Wraps the debug-menu action as a no-argument Kotlin function. invoke calls
 * DebugActivity.openDebugMenuFromUi for the captured activity, which opens the DebugSettings menu,
 * and returns Unit.
 */
package com.tormeria.vpn.ui.debug;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class OpenMenuAction extends Lambda implements Function0 {
    public final DebugActivity activity;

    public OpenMenuAction(DebugActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.onMenuClick();
        return Unit.INSTANCE;
    }

    public final void onMenuClick() {
        DebugActivity.openDebugMenuFromUi(this.activity);
    }
}
