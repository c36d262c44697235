package raltaro.sdk.dl.mde.datasource.rdbms;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.dl.mde.streams.DirectLineageExtractionStream;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import java.util.List;

/**
 * Implemented by an RDBMS datasource that reads which tables the data of its tables comes from.
 */
public interface DirectLineageExtraction<C extends Configuration> {

    /**
     * Streams the direct lineage of the tables in the filtered schemas.
     *
     * @param configuration   the request's configuration merged over the datasource's
     * @param schemaIds       the schema filter; empty means every schema
     * @param isIncludeFilter true to read only the filtered schemas, false to read all but them
     * @param stream          takes each edge as a {@link raltaro.sdk.dl.models.LineageEdge}
     */
    void directLineageExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                                 DirectLineageExtractionStream stream) throws ConnectorException;
}
