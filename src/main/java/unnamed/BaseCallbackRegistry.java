/*
 * Abstract registry base whose subclasses each get one RegistryState, created when the instance is
 * built.
 */
package unnamed;

public abstract class BaseCallbackRegistry extends RegistryBase implements Registry {
    public final RegistryState state = RegistryState.create();
}
