package raltaro.sdk.util.jdbc.statement.interfaces;

import raltaro.sdk.core.error.ConnectionException;

import java.sql.Statement;

/**
 * Makes the JDBC statements that queries run on; closing it closes the connection under them.
 */
public interface StatementFactory extends AutoCloseable {
  Statement createStatement() throws ConnectionException;

  @Override
  void close() throws ConnectionException;
}
