/*
 * Lists the native connection settings a BI connector may map, each with the parameter types it
 * may map onto. getKey returns the constant's name, so the keys are "server_uri", "username" and
 * "password".
 */
package raltaro.sdk.bi.manifest.migration;

import raltaro.sdk.core.manifest.migration.NativeParam;
import raltaro.sdk.core.manifest.parameter.TypeEnum;

public enum BINativeParameter implements NativeParam {

    server_uri(TypeEnum.TEXT),
    /**
     * Username may map onto plain or encrypted text.
     */
    username(TypeEnum.TEXT, TypeEnum.ENCRYPTED_TEXT),
    password(TypeEnum.ENCRYPTED_TEXT);

    private TypeEnum[] compatibleTypes;

    BINativeParameter(TypeEnum... compatibleTypes) {
        this.compatibleTypes = compatibleTypes;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public TypeEnum[] getCompatibleTypes() {
        return compatibleTypes;
    }

}
