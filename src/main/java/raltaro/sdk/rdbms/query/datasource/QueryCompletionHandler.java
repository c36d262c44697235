/*
 * Ends a non-autocommit transaction once a query is done: rollback on failure, commit after a
 * successful update, and nothing after a successful read.
 */
package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.core.error.ConnectorException;

import java.sql.Connection;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

public interface QueryCompletionHandler {
  default void onQueryComplete(
      @NotNull Connection connection,
      @NotNull Optional<ConnectorException> queryException,
      @NotNull Boolean isUpdateQuery)
  throws ConnectorException {
    try {
      // With autocommit the driver has already committed each statement, so there is nothing to
      // finish.
      if (connection.getAutoCommit()) {
        return;
      }

      if (queryException.isPresent()) {
        // Query failed - rollback
        connection.rollback();
      } else if (isUpdateQuery) {
        // Statement with DML succeeded - commit
        connection.commit();
      }
      
    } catch (Exception e) {
      // Failures from getAutoCommit, rollback or commit are all rethrown as ConnectorException.
      throw new ConnectorException(e);
    }
  }
}
