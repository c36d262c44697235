package raltaro.sdk.cf.sync.datasource;

import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;

import java.util.List;

/**
 * Implemented by a datasource that writes custom field values back into the source.
 */
public interface CustomFieldSync<C extends Configuration> {

    /**
     * Writes each value onto its object.
     *
     * @param configuration the request's configuration merged over the datasource's
     * @param auth          the credentials to write with
     * @param updates       the values to write
     */
    void customFieldSync(C configuration, Auth auth, List<CustomFieldValue> updates) throws ConnectorException;
}
