/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class Arrangement {
    public static final Arrangement INSTANCE = new Arrangement();

    /**
     * Compose returns a vertical arrangement object here; this stub returns a plain string.
     */
    public Object getTop() {
        return "top";
    }
}
