/*
 * Contract for a host that takes a drawable, padding values and state-change notifications.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void setPadding(int left, int top, int right, int bottom);

    boolean onStateChange();

    void setDrawable(Drawable drawable);
}
