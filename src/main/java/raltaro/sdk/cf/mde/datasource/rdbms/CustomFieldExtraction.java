package raltaro.sdk.cf.mde.datasource.rdbms;

import raltaro.sdk.cf.mde.streams.CustomFieldExtractionStream;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import java.util.List;

/**
 * Implemented by an RDBMS datasource that reads the custom field values of its objects.
 */
public interface CustomFieldExtraction<C extends Configuration> {

    /**
     * Streams the custom field values of the objects in the filtered schemas.
     *
     * @param configuration   the request's configuration merged over the datasource's
     * @param schemaIds       the schema filter; empty means every schema
     * @param isIncludeFilter true to read only the filtered schemas, false to read all but them
     * @param stream          takes each value as a {@link raltaro.sdk.cf.models.CustomFieldValue}
     */
    void customFieldExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                               CustomFieldExtractionStream stream) throws ConnectorException;
}
