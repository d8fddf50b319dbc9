/*
 * Gives each thread its own value, which starts as a Long of 0 until that thread sets another.
 */
package unnamed;

public final class ZeroThreadLocal
        extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return Long.valueOf(0);
    }

}
