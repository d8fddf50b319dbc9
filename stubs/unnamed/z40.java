/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

/** Dp values. */
public final class z40 {
    public static float g(int value) {
        return value;
    }
}
