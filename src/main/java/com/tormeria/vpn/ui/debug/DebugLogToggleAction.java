/*
 * Handles toggles of the debug-log switch as a single shared one-argument function. invoke unboxes
 * the Boolean and writes it to DebugSettings logging, and DebugScreenRenderer passes INSTANCE to
 * the preference control.
 */
package com.tormeria.vpn.ui.debug;

import unnamed.DebugSettings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class DebugLogToggleAction extends Lambda implements Function1 {
    public static final DebugLogToggleAction INSTANCE = new DebugLogToggleAction();

    public DebugLogToggleAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a non-null Boolean; any other value makes the cast or the unboxing
        // throw.
        this.setDebugLogging(((Boolean)o).booleanValue());
        return Unit.INSTANCE;
    }

    public final void setDebugLogging(boolean it) {
        DebugSettings.INSTANCE.setLogging(it);
    }
}
