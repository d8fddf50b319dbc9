/*
 * Renders the debug scaffold's top bar. invoke unpacks the composer and the change flags. render
 * then draws a TopAppBar titled from DebugActivityComposables, with a background from the
 * activity's primary color and a ToolbarRenderer slot, or skips the group when nothing changed.
 */
package com.tormeria.vpn.ui.debug;

import com.tormeria.vpn.R;

import unnamed.AppBarKt;
import unnamed.ComposableLambdaKt;
import unnamed.Composer;
import unnamed.DebugActivityComposables;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DebugContentRenderer extends Lambda implements Function2 {
    public final DebugActivity activity;

    public DebugContentRenderer(DebugActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        this.render((Composer)o, ((Number)o1).intValue());
        return Unit.INSTANCE;
    }

    public final void render(Composer $composer, int $changed) {
        if (($changed & 11 ^ 2) != 0 || !$composer.getSkipping()) {
            // The top bar background comes from R.color.primaryColor, converted to a Compose color
            // by the activity's getColorValue.
            long backgroundColor = this.activity.getColorValue(R.color.primaryColor);
            // The third argument is a composable slot built from ToolbarRenderer, which installs
            // the back handler bound to this activity.
            AppBarKt.TopAppBar(DebugActivityComposables.INSTANCE.getTitle(), null, (Function2) ComposableLambdaKt.composableLambda($composer, -819892660, true, new ToolbarRenderer(this.activity)), null, backgroundColor, 0L, 0.0F, $composer, 390, 106);
        } else {
            $composer.skipToGroupEnd();
        }

    }
}
