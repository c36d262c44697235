/*
 * Applies optional row and timeout limits to a JDBC statement, then calls the single-argument
 * hook, which does nothing unless a connector overrides it.
 */
package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.core.error.ConnectorException;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Optional;

public interface StatementConfigurator {
    default void configureStatement(Statement statement) throws ConnectorException {

    }

    default void configureStatement(Statement statement, Optional<Long> maxRows, Optional<Integer> timeoutSeconds) throws ConnectorException {
        if (maxRows.isPresent()) {
            try {
                // If a driver throws UnsupportedOperationException, the row limit is skipped and
                // setup goes on, while an SQLException stops it as a ConnectorException.
                statement.setLargeMaxRows(maxRows.get());
            } catch (UnsupportedOperationException ignored) {
            } catch (SQLException exception) {
                throw new ConnectorException(exception);
            }
        }

        if (timeoutSeconds.isPresent()) {
            try {
                // The timeout is handled the same way as the row limit and is applied even when
                // the row limit was skipped.
                statement.setQueryTimeout(timeoutSeconds.get());
            } catch (UnsupportedOperationException ignored) {
            } catch (SQLException exception) {
                throw new ConnectorException(exception);
            }
        }

        // The hook runs last, so an override can change or replace the limits set above.
        configureStatement(statement);
    }
}
