package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.rdbms.query.models.EndSessionRequest;
import raltaro.sdk.rdbms.query.models.QueryRequest;
import raltaro.sdk.rdbms.query.stream.QueryServiceStream;

/**
 * A session is opened with startSession and closed with endSession using its ID. Query results are
 * written to the stream rather than returned.
 */
public interface QueryExecutor {

    /**
     * Start a query session.
     * @param config connector configuration in the form of Configuration
     * @return a session ID
     * @throws ConnectorException
     */
    long startSession(Configuration config) throws ConnectorException;

    /**
     * Start a query session.
     * @param config connector configuration in the form of Configuration
     * @param auth a connector auth object
     * @return a session ID
     * @throws ConnectorException
     */
    long startSession(Configuration config, Auth auth)  throws ConnectorException;

    /**
     * End the current session.
     * @param payload the request
     * @throws ConnectorException
     */
    void endSession(EndSessionRequest payload)  throws ConnectorException;

    /**
     * Execute a query.
     *
     * @param payload the request
     * @param stream a streaming query response channel writer
     * @throws ConnectorException
     */
    void query(QueryRequest payload, QueryServiceStream stream) throws ConnectorException;
}
