/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

/**
 * A class holding only a padding in dp, unlike Compose's chainable Modifier interface.
 */
public class Modifier {
    public static final Companion Companion = new Companion();

    public final float padding;

    public Modifier(float padding) {
        this.padding = padding;
    }

    public static final class Companion extends Modifier {
        private Companion() {
            super(0f);
        }
    }
}
