/*
 * Resource wrapper around one non-null value that reports the value's runtime class and a fixed
 * size of 1, and does nothing on recycle.
 */
package unnamed;

public class ConstantHolder<T> implements Resource<T> {

    public final T value;

    public ConstantHolder(T resource) {
        this.value = Checks.checkNotNull(resource);
    }

    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public void recycle() {
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
