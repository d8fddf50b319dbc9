/*
 * Key manager container that pairs a private key type manager with a public one. The supported
 * primitives and the key manager class come from the private manager, and the public class comes
 * from the public manager. Each key manager request builds a new CombinedKeyManager over both
 * managers. If that constructor throws IllegalArgumentException, it becomes a
 * GeneralSecurityException. The default manager uses the private manager's first supported
 * primitive.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

public final class KeysetPrimitiveFactory implements KeyManagerContainer {

    public final PrivateKeyTypeManager keyset;

    public final PublicKeyTypeManager keyFactory;

    public KeysetPrimitiveFactory(PrivateKeyTypeManager keyset, PublicKeyTypeManager keyFactory) {
        this.keyset = keyset;
        this.keyFactory = keyFactory;
    }

    @Override
    public final Set getSupportedPrimitives() {
        return this.keyset.getSupportedPrimitives();
    }

    @Override
    public final KeyManager getKeyManager(Class primitiveClass) throws GeneralSecurityException {
        try {
            return new CombinedKeyManager(this.keyset, this.keyFactory, primitiveClass);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Primitive type not supported", e);
        }
    }

    @Override
    public final Class getKeyManagerClass() {
        return this.keyset.getClass();
    }

    @Override
    public final KeyManager getDefaultKeyManager() {
        return new CombinedKeyManager(this.keyset, this.keyFactory, this.keyset.getFirstSupportedPrimitive());
    }

    @Override
    public final Class getPublicKeyManagerClass() {
        return this.keyFactory.getClass();
    }
}
