/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import android.widget.LinearLayout;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScaffoldKt {
    /** A column: the top bar, then the content. */
    public static void Scaffold(Object modifier, Object scaffoldState, Function2 topBar, Object bottomBar, Object snackbarHost,
                         Object floatingActionButton, int floatingActionButtonPosition, boolean isFloatingActionButtonDocked,
                         Object drawerContent, boolean drawerGesturesEnabled, Object drawerShape, float drawerElevation,
                         long drawerBackgroundColor, long drawerContentColor, long drawerScrimColor, long backgroundColor,
                         long contentColor, Function3 content, Composer composer, int changed, int changed1, int mask) {
        // Every argument but the top bar and content is ignored, and the content gets empty
        // PaddingValues instead of the bars' insets.
        composer.group(LinearLayout.VERTICAL, () -> {
            topBar.invoke(composer, 0);
            content.invoke(new PaddingValues(), composer, 0);
        });
    }
}
