package unnamed;

import android.graphics.Typeface;

/**
 * FontTypeface that also exposes an Android Typeface through getTypeface.
 */
public interface TypefaceProvider extends FontTypeface {
    Typeface getTypeface();
}
