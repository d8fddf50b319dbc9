package com.tormeria.vpn.ui.debug;

import unnamed.Alignment;
import unnamed.Applier;
import unnamed.Arrangement;
import unnamed.ButtonKt;
import unnamed.ColumnKt;
import unnamed.ColumnScopeInstance;
import unnamed.ComposeUiNode;
import unnamed.ComposeUtils;
import unnamed.Composer;
import unnamed.ComposerKt;
import unnamed.CompositionLocalsKt;
import unnamed.DebugActivityComposables;
import unnamed.Density;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LayoutDirection;
import unnamed.LayoutKt;
import unnamed.MeasurePolicy;
import unnamed.Modifier;
import unnamed.PaddingValues;
import unnamed.PreferenceStore;
import unnamed.SkippableUpdater;
import kotlin.Unit;
import unnamed.Updater;
import unnamed.ViewConfiguration;
import unnamed.dh1;
import unnamed.z40;

/**
 * Scaffold body: a column holding the debug log preference row and the rewarded ad button.
 */
public final class DebugScreenRenderer extends Lambda implements Function3 {
    public final DebugActivity activity;

    public DebugScreenRenderer(DebugActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        this.renderContent((PaddingValues)o, (Composer)o1, ((Number)o2).intValue());
        return Unit.INSTANCE;
    }

    public final void renderContent(PaddingValues it, Composer $composer, int $changed) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Here the mask is 81 and the target is 16. The body runs unless ($changed & 81) equals 16
        // and q() is true; for example, $changed 16 gives 0, and x() follows when q() holds.
        if (($changed & 81 ^ 16) != 0 || !$composer.q()) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier modifier = dh1.f(modifierCompanion, 0.0F, 0.0F, 3, null);
            DebugActivity activity = this.activity;
            // Column layout, expanded inline
            $composer.d(-1113030915);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.d(), Alignment.Companion.f(), $composer, 0);
            $composer.d(1376089394);
            Density density = $composer.w(CompositionLocalsKt.d());
            LayoutDirection layoutDirection = $composer.w(CompositionLocalsKt.g());
            ViewConfiguration viewConfiguration = $composer.w(CompositionLocalsKt.i());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.a();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(modifier);
            if (!($composer.s() instanceof Applier)) {
                ComposerKt.c();
            }

            $composer.p();
            if ($composer.l()) {
                $composer.k(factory);
            } else {
                $composer.C();
            }

            $composer.r();
            Composer updater = Updater.a($composer);
            Updater.c(updater, measurePolicy, nodeCompanion.d());
            Updater.c(updater, density, nodeCompanion.b());
            Updater.c(updater, layoutDirection, nodeCompanion.c());
            Updater.c(updater, viewConfiguration, nodeCompanion.f());
            $composer.g();
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
            $composer.d(2058660585);
            $composer.d(276693625);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Debug log switch and the button that shows the rewarded ad
            ComposeUtils.observePreference(PreferenceStore.observeBoolean(activity, "pref_log_debug", false), new OpenMenuAction(activity), DebugLogToggleAction.INSTANCE, $composer, 384);
            // The third argument reads adReadyState, which is false until onAdLoaded. Reading that
            // state here makes this body recompose when it flips.
            ButtonKt.a(new ShowAdAction(activity), dh1.d(modifierCompanion, z40.g(8)), (Boolean) DebugActivity.access$getAdReadyState$p(activity).getValue(), null, null, null, null, null, null, DebugActivityComposables.INSTANCE.getButtonContent(), $composer, 805306416, 504);
            $composer.H();
            $composer.H();
            $composer.J();
            $composer.H();
            $composer.H();
        } else {
            $composer.x();
        }

    }
}
