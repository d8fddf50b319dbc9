/*
 * Draws the body of the debug scaffold: a column holding the debug-log preference control and a
 * padded button for the rewarded ad. renderContent receives the scaffold's PaddingValues and
 * builds the column node by hand, pushing the measure policy, composition locals and modifier into
 * a reusable layout node inside nested replaceable groups. The preference control is wired to
 * OpenMenuAction and DebugLogToggleAction. The button calls ShowAdAction and is given the
 * activity's adReadyState value.
 */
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
import unnamed.PaddingKt;
import unnamed.Dp;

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
        // and getSkipping() is true; for example, $changed 16 gives 0, and skipToGroupEnd() follows
        // when getSkipping() holds.
        if (($changed & 81 ^ 16) != 0 || !$composer.getSkipping()) {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The column's modifier is built with zero padding values.
            Modifier modifier = PaddingKt.padding$default(modifierCompanion, 0.0F, 0.0F, 3, null);
            DebugActivity activity = this.activity;
            // Column layout, expanded inline
            $composer.startReplaceableGroup(-1113030915);
            // The column stacks its children from the top and aligns them to the start edge.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), $composer, 0);
            $composer.startReplaceableGroup(1376089394);
            // Density, layout direction and view configuration are read from the current
            // composition and stored on the node below.
            Density density = $composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(modifier);
            // The node can only be built with a compatible applier; otherwise invalidApplier is
            // called before any node is created.
            if (!($composer.getApplier() instanceof Applier)) {
                ComposerKt.invalidApplier();
            }

            $composer.startReusableNode();
            // On the first composition a new layout node is created from the factory. On later
            // passes the existing node is reused.
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }

            $composer.disableReusing();
            // Each setImpl call pushes one value into the node through its setter: measure policy,
            // density, layout direction and view configuration.
            Composer updater = Updater.constructorImpl($composer);
            Updater.setImpl(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.setImpl(updater, density, nodeCompanion.getSetDensity());
            Updater.setImpl(updater, layoutDirection, nodeCompanion.getSetLayoutDirection());
            Updater.setImpl(updater, viewConfiguration, nodeCompanion.getSetViewConfiguration());
            $composer.enableReusing();
            // Applies the column's modifier to the node before its children are composed.
            materializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl($composer)), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            $composer.startReplaceableGroup(276693625);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Debug log switch and the button that shows the rewarded ad
            ComposeUtils.observePreference(PreferenceStore.observeBoolean(activity, "pref_log_debug", false), new OpenMenuAction(activity), DebugLogToggleAction.INSTANCE, $composer, 384);
            // The button has 8 dp padding and shows DebugActivityComposables' button content.
            // Reading adReadyState here gives it the activity's current ready flag.
            ButtonKt.Button(new ShowAdAction(activity), PaddingKt.padding(modifierCompanion, Dp.constructorImpl(8)), activity.adReadyState.getValue(), null, null, null, null, null, null, DebugActivityComposables.INSTANCE.getButtonContent(), $composer, 805306416, 504);
            // The two groups opened after the materializer close here, then the node, then the two
            // groups opened around the node setup. Each start must keep its matching end in
            // reverse order.
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
        } else {
            $composer.skipToGroupEnd();
        }

    }
}
