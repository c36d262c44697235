package raltaro.sdk.core.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.rdbms.mde.requests.VerifyRequest;

public interface Datasource<C extends Configuration> {
    // build a configuration that contains the correct parameters for your datasource.
    C createConfiguration();

    // validation of a configuration without auth
    void validate(C configuration) throws ConnectorException;

    // validation of a configuration together with an auth
    void validate(C configuration, Auth auth) throws ConnectorException;

    /**
     * Exactly one overload runs. A request with auth goes to the two-argument validate, and one
     * without goes to the configuration-only validate.
     */
    default void validate(VerifyRequest<C> request) throws ConnectorException {
        if (request.hasAuth()) { validate(request.getConfiguration(), request.getAuth()); }
        else {validate(request.getConfiguration());}
    }
}
