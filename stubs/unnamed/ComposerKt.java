/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class ComposerKt {
    public static void invalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }
}
