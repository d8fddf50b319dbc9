/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class CompositionLocalsKt {
    public static final class Local<T> {
    }

    public static Local<Density> getLocalDensity() {
        // Each call returns a new, empty Local that carries no value, unlike Compose, which
        // returns one shared CompositionLocal.
        return new Local<>();
    }

    public static Local<LayoutDirection> getLocalLayoutDirection() {
        return new Local<>();
    }

    public static Local<ViewConfiguration> getLocalViewConfiguration() {
        return new Local<>();
    }
}
