/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

/** Dp values. */
public final class Dp {
    public static float constructorImpl(float value) {
        return value;
    }
}
