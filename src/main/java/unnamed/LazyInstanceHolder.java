/*
 * Holds one eagerly created LazyInstance, which every getInstance call returns.
 */
package unnamed;

public final class LazyInstanceHolder {

    public static final LazyInstance INSTANCE = new LazyInstance();

    public static LazyInstance getInstance() {
        return INSTANCE;
    }
}
