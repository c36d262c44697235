package raltaro.sdk.rdbms.mde.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.requests.TableExtractionRequest;
import raltaro.sdk.rdbms.mde.streams.FilterExtractionStream;
import raltaro.sdk.rdbms.mde.streams.MetadataExtractionStream;
import raltaro.sdk.rdbms.mde.streams.TableExtractionStream;

import java.util.List;

/**
 * The metadata extraction an RDBMS connector offers.
 */
public interface MetadataExtraction<C extends Configuration> {

    /**
     * Streams the schemas a user can choose from to filter a metadata extraction.
     */
    void filterExtraction(C configuration, FilterExtractionStream stream) throws ConnectorException;

    /**
     * Streams the catalogs, schemas, tables, views, synonyms, columns and functions of the schemas
     * the filter keeps: the listed ones when isIncludeFilter is true, the others when it is false.
     * An empty list keeps every schema.
     */
    void metadataExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                            MetadataExtractionStream stream) throws ConnectorException;

    /**
     * Streams the one table the request names, with its columns.
     */
    void tableExtraction(TableExtractionRequest<C> request, TableExtractionStream stream) throws ConnectorException;
}
