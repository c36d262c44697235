/*
 * Opens a wrapped JDBC connection from the connector configuration, either with or without
 * separate auth.
 */
package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.util.jdbc.connection.Connection;

public interface ConnectionCreator {
    Connection createConnection(Configuration config, Auth auth) throws ConnectorException;

    Connection createConnection(Configuration config) throws ConnectorException;
}
