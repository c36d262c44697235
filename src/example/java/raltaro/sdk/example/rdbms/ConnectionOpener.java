package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;

import java.sql.Connection;

/**
 * How the example's capabilities reach the database: the datasource opens a JDBC connection for a
 * configuration, with the request's credentials when it gives some.
 */
@FunctionalInterface
public interface ConnectionOpener<C extends Configuration> {
  Connection open(C configuration, Auth auth) throws ConnectorException;
}
