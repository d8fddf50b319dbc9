package unnamed;

import java.util.Set;

public final class SetProviderFactory implements gr8 {
    public final ValueSupplier setProvider;
    public final ValueSupplier userProvider;

    public SetProviderFactory(ValueSupplier setProvider, ValueSupplier userProvider) {
        this.setProvider = setProvider;
        this.userProvider = userProvider;
    }

    @Override
    public final Object a() {
        Set set = ((ur8) this.setProvider).a();
        un7 provider = (un7) this.userProvider.get();
        return new vp6(set, provider);
    }
}
