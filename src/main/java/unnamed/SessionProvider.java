/*
 * Creates a new Session on each get, using a config taken from its supplier. That supplier must be
 * a SessionConfigSupplier, or the cast throws.
 */
package unnamed;

public final class SessionProvider implements DependencyFactory {

    public final ValueSupplier configSupplier;

    public SessionProvider(ValueSupplier configSupplier) {
        this.configSupplier = configSupplier;
    }

    @Override
    public final Session get() {
        SessionConfig config = ((SessionConfigSupplier) this.configSupplier).provideConfig();
        return new Session(config);
    }
}
