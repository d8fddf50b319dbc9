/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import android.widget.Button;

import kotlin.jvm.functions.Function0;

public final class ButtonKt {
    public static void Button(Function0 onClick, Modifier modifier, boolean enabled, Object interactionSource, Object elevation,
                         Object shape, Object border, Object colors, Object contentPadding, Object content,
                         Composer composer, int changed, int mask) {
        Button button = new Button(composer.activity);
        // The content is shown as text through String.valueOf instead of being run as composable
        // content, and the styling arguments are ignored.
        button.setText(String.valueOf(content));
        button.setEnabled(enabled);
        button.setOnClickListener(view -> onClick.invoke());
        composer.add(button);
    }
}
