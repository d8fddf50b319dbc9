/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class SkippableUpdater<T> {
    public final Composer composer;

    private SkippableUpdater(Composer composer) {
        this.composer = composer;
    }

    public static <T> SkippableUpdater<T> boxImpl(Composer composer) {
        return new SkippableUpdater<>(composer);
    }

    public static Composer constructorImpl(Composer composer) {
        return composer;
    }
}
