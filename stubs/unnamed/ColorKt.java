/* Stand-in for Jetpack Compose (not served), under the names the debug screen calls: it turns those calls into ordinary Android views. */
package unnamed;

public final class ColorKt {
    public static long Color(int argb) {
        // Keeps the ARGB in the low 32 bits, which the (int) cast in AppBarKt reads, whereas
        // Compose packs it into the high 32 bits.
        return argb & 0xFFFFFFFFL;
    }
}
