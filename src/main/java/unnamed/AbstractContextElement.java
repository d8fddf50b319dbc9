/*
 * Base for a context element that stores its key and forwards fold, get, minusKey and plus to the
 * shared helpers in ExecutionContext.Element.Defaults, so a subclass only has to supply the key.
 */
package unnamed;

public abstract class AbstractContextElement implements ExecutionContext.Element {
    /**
     * Set once in the constructor, and getKey returns it unchanged.
     */
    private final ExecutionContext.Key<?> key;

    public AbstractContextElement(ExecutionContext.Key<?> key) {
        NullChecks.requireParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, BinaryFunction<? super R, ? super ExecutionContext.Element, ? extends R> operation) {
        return (R) ExecutionContext.Element.Defaults.fold(this, initial, operation);
    }

    @Override
    public <E extends ExecutionContext.Element> E get(ExecutionContext.Key<E> key) {
        // The cast is unchecked, and the result type is taken from the key the caller passes.
        return (E) ExecutionContext.Element.Defaults.get(this, key);
    }

    @Override
    public ExecutionContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public ExecutionContext minusKey(ExecutionContext.Key<?> key) {
        return ExecutionContext.Element.Defaults.minusKey(this, key);
    }

    @Override
    public ExecutionContext plus(ExecutionContext context) {
        return ExecutionContext.Element.Defaults.plus(this, context);
    }
}
