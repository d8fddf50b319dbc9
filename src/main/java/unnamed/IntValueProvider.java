/*
 * A singleton whose zza returns ce9.K() cast to int and boxed as an Integer.
 */
package unnamed;

public final class IntValueProvider implements iw6 {
    public static final IntValueProvider INSTANCE = new IntValueProvider();

    @Override
    public final Object zza() {
        uz6 value = x07.c;
        return Integer.valueOf((int) ce9.K());
    }
}
