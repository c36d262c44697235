package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.rdbms.query.datasource.QueryFacilitator;
import raltaro.sdk.util.jdbc.connection.Connection;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Optional;

/**
 * Opens the PostgreSQL connection of each query session for ConcreteQueryExecutor, with the
 * request's credentials when it brings simple ones (the configuration is the example's own, as the
 * service merges it), and gives statements the row limit the driver takes: it refuses
 * setLargeMaxRows, so the limit goes through setMaxRows.
 */
public class PostgresQueryFacilitator implements QueryFacilitator {

  @Override
  public Connection createConnection(Configuration config) throws ConnectorException {
    return this.createConnection(config, null);
  }

  @Override
  public Connection createConnection(Configuration config, Auth auth) throws ConnectorException {
    final PostgresRdbmsConfiguration configuration = (PostgresRdbmsConfiguration) config;
    try {
      final java.sql.Connection connection = DriverManager.getConnection(configuration.getJdbcUri(),
          configuration.connectionProperties(auth));
      return new Connection() {
        @Override
        public java.sql.Connection getConnection() {
          return connection;
        }

        @Override
        public void close() throws ConnectionException {
          try {
            connection.close();
          } catch (SQLException e) {
            throw new ConnectionException(e);
          }
        }
      };
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }

  /**
   * A limit beyond an int is capped at Integer.MAX_VALUE, the most setMaxRows takes.
   */
  @Override
  public void configureStatement(Statement statement, Optional<Long> maxRows,
      Optional<Integer> timeoutSeconds) throws ConnectorException {
    if (maxRows.isPresent()) {
      try {
        statement.setMaxRows((int) Math.min(maxRows.get(), Integer.MAX_VALUE));
      } catch (SQLException e) {
        throw new ConnectorException(e);
      }
    }
    QueryFacilitator.super.configureStatement(statement, Optional.empty(), timeoutSeconds);
  }
}
