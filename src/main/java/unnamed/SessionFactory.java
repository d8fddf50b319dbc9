/*
 * Dependency factory that builds a new BundleSession on each get call from the shared background
 * executor and a freshly supplied bundle.
 */
package unnamed;

import android.os.Bundle;

public final class SessionFactory implements DependencyFactory {

    public final ValueSupplier executorSupplier;

    public final ValueSupplier bundleSupplier;

    public SessionFactory(ValueSupplier executorSupplier, ValueSupplier bundleSupplier) {
        this.executorSupplier = executorSupplier;
        this.bundleSupplier = bundleSupplier;
    }

    @Override
    public final Object get() {
        ListeningExecutorService executor = BackgroundExecutors.BACKGROUND;
        ProvisionChecks.checkProvided(executor);
        // The bundle supplier must be a BundleSupplier; otherwise this cast throws
        // ClassCastException.
        Bundle bundle = ((BundleSupplier) this.bundleSupplier).provideBundle();
        return new BundleSession(executor, bundle);
    }
}
