package raltaro.sdk.rdbms.qe.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.rdbms.qe.stream.QueryExtractionStream;

import java.util.Date;

/**
 * Implemented by a datasource that reads the source's query log.
 */
public interface QueryExtraction<C extends Configuration> {

    /**
     * Streams the query log entries that started between start and end.
     *
     * @param configuration the request's configuration merged over the datasource's
     * @param start         the earliest start time
     * @param end           the latest start time
     * @param limit         the most entries to stream; 0 means no limit
     * @param stream        takes each entry as a {@link raltaro.sdk.rdbms.qe.models.QueryLog}
     */
    void extractQueries(C configuration, Date start, Date end, long limit, QueryExtractionStream stream)
            throws ConnectorException;
}
