/*
 * Callback interface for objects that receive an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextAware {
    void attachContext(Context context);
}
