/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

/** Size and padding modifiers: fillMaxSize (f) and padding (d). */
public final class dh1 {
    public static Modifier f(Modifier modifier, float width, float height, int mask, Object marker) {
        return modifier;
    }

    public static Modifier d(Modifier modifier, float padding) {
        return new Modifier(modifier.padding + padding);
    }
}
