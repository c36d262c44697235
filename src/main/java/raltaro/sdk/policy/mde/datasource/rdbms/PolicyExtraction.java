package raltaro.sdk.policy.mde.datasource.rdbms;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.policy.mde.streams.PolicyExtractionStream;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import java.util.List;

/**
 * Implemented by an RDBMS datasource that reads its policies and the objects they cover.
 */
public interface PolicyExtraction<C extends Configuration> {

    /**
     * Streams the policies that cover objects in the filtered schemas.
     *
     * @param configuration   the request's configuration merged over the datasource's
     * @param schemaIds       the schema filter; empty means every schema
     * @param isIncludeFilter true to read only the filtered schemas, false to read all but them
     * @param stream          takes each policy as a {@link raltaro.sdk.policy.models.Policy}
     */
    void policyExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                          PolicyExtractionStream stream) throws ConnectorException;
}
