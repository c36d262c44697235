package raltaro.sdk.rdbms.mde.customdb.query.iterable;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.rdbms.mde.customdb.query.ResultSetMetadata;
import raltaro.sdk.util.jdbc.statement.interfaces.StatementFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.NoSuchElementException;

/**
 * Runs a query the first time it is asked for a row, and closes its statement once the last row
 * is read or it is closed. A failure reaches the caller as a RuntimeException whose message names
 * the query and the error.
 */
public class QueryRSIterator implements ResultSetIterator {
    private final String query;
    private final String name;
    private final StatementFactory statementFactory;
    private final ResultSetMetadata resultSetMetadata;
    private Statement statement;
    private ResultSet resultSet;
    private boolean onRow;
    private boolean closed;

    /**
     * @param name what the query reads, for error messages
     */
    public QueryRSIterator(String query, String name, StatementFactory statementFactory,
                           ResultSetMetadata resultSetMetadata) {
        this.query = query;
        this.name = name;
        this.statementFactory = statementFactory;
        this.resultSetMetadata = resultSetMetadata;
    }

    @Override
    public boolean hasNext() {
        if (closed) {
            return false;
        }
        if (!onRow) {
            try {
                if (resultSet == null) {
                    statement = statementFactory.createStatement();
                    resultSet = statement.executeQuery(query);
                }
                onRow = resultSet.next();
            } catch (SQLException | ConnectorException e) {
                close();
                throw new RuntimeException(SdkErrorCode.METADATA_QUERY_FAILED.getDescription(name, e.getMessage()), e);
            }
            if (!onRow) {
                close();
            }
        }
        return onRow;
    }

    /**
     * The shared reader is pointed at this result set here, so iterators that share it may take
     * turns.
     */
    @Override
    public ResultSetMetadata next() {
        if (!hasNext()) {
            throw new NoSuchElementException("No more data to read");
        }
        onRow = false;
        try {
            resultSetMetadata.setResultSet(resultSet);
        } catch (SQLException e) {
            throw new RuntimeException(SdkErrorCode.METADATA_QUERY_FAILED.getDescription(name, e.getMessage()), e);
        }
        return resultSetMetadata;
    }

    @Override
    public void close() {
        closed = true;
        onRow = false;
        try {
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            throw new RuntimeException(SdkErrorCode.METADATA_QUERY_FAILED.getDescription(name, e.getMessage()), e);
        } finally {
            statement = null;
        }
    }
}
