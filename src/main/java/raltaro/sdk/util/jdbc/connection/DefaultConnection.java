package raltaro.sdk.util.jdbc.connection;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * The JDBC connection to the URI and with the properties that the parameters give. It is opened
 * when first asked for, and again after it is closed.
 */
public class DefaultConnection implements Connection {
  private final CustomMDEParameters parameters;
  private java.sql.Connection connection;

  public DefaultConnection(CustomMDEParameters parameters) {
    this.parameters = parameters;
  }

  @Override
  public synchronized java.sql.Connection getConnection() throws ConnectionException {
    try {
      if (connection == null || connection.isClosed()) {
        connection = DriverManager.getConnection(parameters.getJdbcUri(), parameters.getConnectionProperties());
      }
      return connection;
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }

  @Override
  public synchronized void close() throws ConnectionException {
    if (connection == null) {
      return;
    }
    try {
      connection.close();
    } catch (SQLException e) {
      throw new ConnectionException(e);
    } finally {
      connection = null;
    }
  }
}
