/*
 * Gives static access to one shared xp7: init passes it the application context rather than the
 * given one, and isReady returns its b() result.
 */
package unnamed;

import android.content.Context;

public final class ConnectivityHelper {
    public static final xp7 helper = new xp7();

    public static void init(Context context) {
        helper.a(context.getApplicationContext());
    }

    public static boolean isReady() {
        return helper.b();
    }
}
