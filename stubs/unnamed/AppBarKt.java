/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.functions.Function2;

public final class AppBarKt {
    /** A title bar: the navigation icon, then the title, on the background colour. */
    public static void TopAppBar(Object title, Object modifier, Function2 navigationIcon, Object actions, long backgroundColor,
                         long contentColor, float elevation, Composer composer, int changed, int mask) {
        // Actions, content colour and elevation are ignored and the title is always white, whereas
        // Material's TopAppBar shows actions and uses the content colour.
        LinearLayout bar = composer.group(LinearLayout.HORIZONTAL, () -> {
            if (navigationIcon != null) {
                navigationIcon.invoke(composer, 0);
            }
            TextView text = new TextView(composer.activity);
            text.setText(String.valueOf(title));
            text.setTextColor(Color.WHITE);
            text.setTextSize(20);
            text.setPadding(24, 0, 0, 0);
            composer.add(text);
        });
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor((int) backgroundColor);
        bar.setMinimumHeight((int) (56 * composer.activity.getResources().getDisplayMetrics().density));
    }
}
