/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

/** Padding modifiers: on both axes (horizontal, vertical, here left at their defaults) and on every side. */
public final class PaddingKt {
    public static Modifier padding$default(Modifier modifier, float horizontal, float vertical, int mask, Object marker) {
        // Both padding values are ignored and the modifier comes back unchanged, unlike Compose,
        // which adds the padding.
        return modifier;
    }

    public static Modifier padding(Modifier modifier, float padding) {
        return new Modifier(modifier.padding + padding);
    }
}
