/*
 * Tink-style key manager for ECIES-AEAD-HKDF private keys: it parses serialized keys, checks them,
 * and supplies a key factory plus a decrypt factory built for HybridDecryptor. createKey builds a
 * key format from nested protobuf builders, from KEM params through a DEM key template to the
 * ECIES params. It then pairs that format with a key identifier.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgla;

import java.security.GeneralSecurityException;

public final class EciesPrivateKeyManager extends KeyManagerBase {
    /**
     * Zero-length array that getEmptyBytes returns; every caller gets this same instance.
     */
    public static final byte[] emptyBytes = new byte[0];

    public EciesPrivateKeyManager() {
        super(EciesPrivateKeyData.class, EciesPublicKeyData.class, new EciesDecryptFactory(HybridDecryptor.class));
    }

    public static KeyFormatTemplate createKey(int ecProtoEnum, int pointFormatProtoEnum, int demProtoEnum, TemplateSpec variant, byte[] salt, int keyIdentifier) {
        int i;
        EciesKeyFormatBuilder keyBuilder = EciesKeyFormatData.newBuilder();
        KemParamsBuilder paramsBuilder = KemParamsData.newBuilder();
        paramsBuilder.setCurveType(4);
        paramsBuilder.setHashType(5);
        paramsBuilder.setSalt(ByteStringData.copyFrom(salt));
        KemParamsData params = (KemParamsData) paramsBuilder.build();
        KeyTemplateBuilder demBuilder = KeyTemplateData.newBuilder();
        demBuilder.setTypeUrl(variant.getTypeUrl());
        demBuilder.setValue(ByteStringData.copyFrom(variant.getValue()));
        // maps the template's output prefix to its proto enum value
        switch (variant.getOutputPrefix()) {
            case 1:
                i = 3;
                break;
            case 2:
                i = 4;
                break;
            case 3:
                i = 5;
                break;
            // Any other prefix value, including 0, maps to 6.
            default:
                i = 6;
                break;
        }
        demBuilder.setOutputPrefixType(i);
        KeyTemplateData demParams = (KeyTemplateData) demBuilder.build();
        DemParamsBuilder demKeyBuilder = DemParamsData.newBuilder();
        demKeyBuilder.setKeyTemplate(demParams);
        DemParamsData demKey = (DemParamsData) demKeyBuilder.build();
        EciesParamsBuilder eciesParamsBuilder = EciesParamsData.newBuilder();
        eciesParamsBuilder.setKemParams(params);
        eciesParamsBuilder.setDemParams(demKey);
        eciesParamsBuilder.setPointFormat(pointFormatProtoEnum);
        keyBuilder.setParams((EciesParamsData) eciesParamsBuilder.build());
        // The built format and keyIdentifier are returned together as one template.
        return new KeyFormatTemplate((EciesKeyFormatData) keyBuilder.build(), keyIdentifier);
    }

    public static byte[] getEmptyBytes() {
        return emptyBytes;
    }

    @Override
    public final void validateKey(ProtoMessage message) throws GeneralSecurityException {
        EciesPrivateKeyData key = (EciesPrivateKeyData) message;
        if (key.getKeyValue().isEmpty()) {
            throw new GeneralSecurityException("invalid ECIES private key");
        }
        KeyValidators.validateVersion(key.getVersion(), 0);
        EciesValidators.validate(key.getPublicKey().getParams());
    }

    @Override
    public final ProtoMessage parseKey(ByteStringData data) throws zzgla {
        // Parses with an empty extension registry; a malformed encoding surfaces as zzgla.
        return EciesPrivateKeyData.parseFrom(data, ProtoExtensionRegistry.getEmptyRegistry());
    }

    @Override
    public final int getKeyMaterialType() {
        return 4;
    }

    @Override
    public final KeyFactoryBase keyFactory() {
        return new EciesKeyFactory(this, EciesKeyFormatData.class);
    }

    @Override
    public final String getKeyType() {
        // Type URL that identifies the key type this manager handles.
        return "type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey";
    }
}
