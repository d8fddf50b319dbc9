/*
 * Color helpers that resolve theme attributes for a context or a view, scale alpha, test
 * lightness, and composite one color over another.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public class ThemeColors {

    public static int withAlpha(int color, int alpha) {
        // Scales the color's existing alpha by alpha/255 in integer math. For example, color alpha
        // 200 with alpha 128 gives 200*128/255 = 100.
        return ColorMath.setAlphaComponent(color, Color.alpha(color) * alpha / 255);
    }

    public static int resolveThemeColor(Context context, int attr, int defaultValue) {
        TypedValue value = ThemeAttributes.resolve(context, attr);
        // Falls back to defaultValue only when the attribute can't be resolved; otherwise it
        // returns the raw TypedValue data.
        return value != null ? value.data : defaultValue;
    }

    public static int resolveThemeColorByName(Context context, int attr, String label) {
        return ThemeAttributes.resolveOrThrow(context, attr, label);
    }

    public static int getViewThemeColor(View view, int attr) {
        return ThemeAttributes.resolveViewOrThrow(view, attr);
    }

    public static int getViewThemeColorOrDefault(View view, int attr, int defaultValue) {
        return resolveThemeColor(view.getContext(), attr, defaultValue);
    }

    public static boolean isLightColor(int color) {
        // Color 0 always counts as not light. Any other color is light when its luminance exceeds
        // 0.5.
        return color != 0 && ColorMath.calculateLuminance(color) > 0.5d;
    }

    public static int overlayColor(int background, int overlay) {
        return ColorMath.compositeColors(overlay, background);
    }

    public static int blendColors(int background, int overlay, float fraction) {
        // Scales the overlay's alpha by fraction, rounding, before compositing. For example, alpha
        // 255 with fraction 0.5 gives 127.5, which rounds to 128.
        return overlayColor(background, ColorMath.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * fraction)));
    }

    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float fraction) {
        return blendColors(getViewThemeColor(view, backgroundAttr), getViewThemeColor(view, overlayAttr), fraction);
    }
}
