/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LayoutKt {
    public static Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf(Modifier modifier) {
        // This ignores the updater and applies only the modifier's padding, converted from dp to
        // pixels, to every side of the current view.
        return (updater, composer, changed) -> {
            int padding = (int) (modifier.padding * composer.activity.getResources().getDisplayMetrics().density);
            composer.current().setPadding(padding, padding, padding, padding);
            return Unit.INSTANCE;
        };
    }
}
