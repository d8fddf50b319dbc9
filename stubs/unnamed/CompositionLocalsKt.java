/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class CompositionLocalsKt {
    public static final class Local<T> {
    }

    public static Local<Density> d() {
        return new Local<>();
    }

    public static Local<LayoutDirection> g() {
        return new Local<>();
    }

    public static Local<ViewConfiguration> i() {
        return new Local<>();
    }
}
