/*
 * Holds a drawable resource identifier as a compile-time int constant.
 */
package unnamed;

public final class Drawables {
    public static final int abc_vector_test = 2131230805;
}
