/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Updater {
    public static Composer constructorImpl(Composer composer) {
        return composer;
    }

    /**
     * This does nothing, unlike Compose, which runs the setter on the node.
     */
    public static void setImpl(Composer composer, Object value, Function2 setter) {
    }
}
