package raltaro.sdk.util.jdbc.connection;

import raltaro.sdk.core.error.ConnectionException;

/**
 * A JDBC connection to the source that the SDK's extractors, profilers and query sessions use.
 */
public interface Connection extends AutoCloseable {
  java.sql.Connection getConnection() throws ConnectionException;

  @Override
  void close() throws ConnectionException;
}
