package raltaro.sdk.policy.sync.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.policy.models.PolicyObject;

import java.util.List;

/**
 * Implemented by a datasource that applies policies to its objects, or revokes them.
 */
public interface PolicySync<C extends Configuration> {

    /**
     * Applies the policy to the objects and their columns, or revokes it from them.
     *
     * @param configuration the request's configuration merged over the datasource's
     * @param auth          the credentials to write with
     * @param apiId         the policy's API id
     * @param syncValues    the objects, each with the columns the policy is to cover
     * @param revoke        true to revoke the policy, false to apply it
     */
    void policySync(C configuration, Auth auth, String apiId, List<PolicyObject> syncValues, boolean revoke)
            throws ConnectorException;
}
