package com.tormeria.vpn.ui.debug;

import unnamed.ComposeUtils;
import unnamed.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ToolbarRenderer extends Lambda implements Function2 {
    public final DebugActivity activity;

    public ToolbarRenderer(DebugActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        this.render((Composer)o, ((Number)o1).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Same rule as the other renderers: the body runs unless ($changed & 11) equals 2 and
     * getSkipping() is true. Otherwise only skipToGroupEnd() is called.
     */
    public final void render(Composer $composer, int $changed) {
        if (($changed & 11 ^ 2) != 0 || !$composer.getSkipping()) {
            ComposeUtils.backHandler(new BackNavigationAction(this.activity), $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }

    }
}
