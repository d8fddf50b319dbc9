/*
 * Builds a new z16 on every call from the bundle supplier's value cast to bq5 and the fixed r35.f.
 */
package unnamed;

public final class ProviderFactory implements gr8 {
    public final tp5 configProvider;
    public final ValueSupplier bundleProvider;

    public ProviderFactory(tp5 configProvider, ValueSupplier bundleProvider) {
        this.configProvider = configProvider;
        this.bundleProvider = bundleProvider;
    }

    @Override
    public final Object a() {
        return new z16((bq5) this.bundleProvider.get(), r35.f);
    }
}
