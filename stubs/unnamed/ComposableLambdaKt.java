/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class ComposableLambdaKt {
    public static Object composableLambda(Composer composer, int key, boolean tracked, Object block) {
        // Returns the block unchanged, whereas Compose wraps it in a tracked lambda so that it can
        // recompose.
        return block;
    }

    public static Object composableLambdaInstance(int key, boolean tracked, Object block) {
        return block;
    }
}
