/*
 * Builds a new z16 on every call to a. It uses the connection supplier's value cast to ny5 and the
 * executor supplier's value cast to Executor, and reads both suppliers again each time.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements gr8 {
    public final ValueSupplier connectionProvider;
    public final ValueSupplier executorProvider;

    public ExecutorProviderFactory(ValueSupplier connectionProvider, ValueSupplier executorProvider) {
        this.connectionProvider = connectionProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object a() {
        return new z16((ny5) this.connectionProvider.get(), (Executor) this.executorProvider.get());
    }
}
