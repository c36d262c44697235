package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.core.error.ConnectorException;

public interface QueryExceptionHandler {

    /**
     * Hook for connectors that want to reuse the connection after an exception.
     * Overriding classes should check for errors like reading from a closed connection
     * and return true if that happens.  Defaults to return false.
     *
     * @param exception the exception thrown during query execution
     * @return true if the connection should be reused
     */
    default boolean reconnect(ConnectorException exception) {
        // The default is never to reuse the connection, whatever the exception.
        return false;
    }
}
