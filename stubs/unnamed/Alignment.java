/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class Alignment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Compose returns a horizontal alignment object here; this stub returns a plain string.
         */
        public Object getStart() {
            return "start";
        }
    }
}
