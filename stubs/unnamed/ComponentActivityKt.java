/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function2;

public final class ComponentActivityKt {
    static Composer composing;

    public static void setContent$default(ComponentActivity activity, Object parent, Object content, int mask, Object marker) {
        // Always composes once into a new FrameLayout and ignores the parent, whereas Compose's
        // setContent reuses an existing ComposeView and recomposes when state changes.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        compose(new Composer(activity, root, (Function2<Composer, Integer, ?>) content));
    }

    static void compose(Composer composer) {
        Composer outer = composing;
        composing = composer;
        try {
            composer.compose();
        } finally {
            composing = outer;
        }
    }
}
