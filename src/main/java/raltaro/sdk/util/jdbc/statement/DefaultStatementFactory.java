/*
 * Makes statements through the connection wrapper it was given. It asks the wrapper for the JDBC
 * connection on every call and wraps driver errors in ConnectionException.
 */
package raltaro.sdk.util.jdbc.statement;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.util.jdbc.connection.Connection;
import raltaro.sdk.util.jdbc.statement.interfaces.StatementFactory;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Makes plain statements on one connection.
 */
public class DefaultStatementFactory implements StatementFactory {
  private final Connection connection;

  public DefaultStatementFactory(Connection connection) {
    this.connection = connection;
  }

  @Override
  public Statement createStatement() throws ConnectionException {
    try {
      return connection.getConnection().createStatement();
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }

  @Override
  public void close() throws ConnectionException {
    // Closing the factory closes the connection wrapper it was given, not only the statements made
    // from it.
    connection.close();
  }
}
