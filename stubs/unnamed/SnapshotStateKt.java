/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class SnapshotStateKt {
    public static <T> MutableState<T> mutableStateOf$default(T value, Object policy, int mask, Object marker) {
        // The policy argument is ignored, unlike Compose, which uses it to compare writes.
        return new MutableState<>(value);
    }
}
