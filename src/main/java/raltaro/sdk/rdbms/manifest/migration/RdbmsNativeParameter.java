/*
 * Enumerates the native RDBMS connector settings, each paired with the parameter types it is
 * compatible with, and uses the constant name as its key.
 */
package raltaro.sdk.rdbms.manifest.migration;

import raltaro.sdk.core.manifest.migration.NativeParam;
import raltaro.sdk.core.manifest.parameter.TypeEnum;

/**
 * The settings of a native RDBMS connector; getKey returns the constant name.
 */
public enum RdbmsNativeParameter implements NativeParam {

    jdbc_uri(TypeEnum.TEXT),
    /**
     * Accepts either plain or encrypted text.
     */
    username(TypeEnum.TEXT, TypeEnum.ENCRYPTED_TEXT),
    password(TypeEnum.ENCRYPTED_TEXT);

    private TypeEnum[] compatibleTypes;

    RdbmsNativeParameter(TypeEnum... compatibleTypes) {
        this.compatibleTypes = compatibleTypes;
    }

    @Override
    public String getKey() {
        // Renaming a constant changes its key.
        return name();
    }

    @Override
    public TypeEnum[] getCompatibleTypes() {
        return compatibleTypes;
    }
}
