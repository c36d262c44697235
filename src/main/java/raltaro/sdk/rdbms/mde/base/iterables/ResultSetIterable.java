package raltaro.sdk.rdbms.mde.base.iterables;

import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;

/**
 * An iterable over the rows of a JDBC result set, one object per row; it can be iterated once.
 */
public class ResultSetIterable<T> implements DbObjectIterable<T> {
    private final ResultSetIterator<T> iterator;

    public ResultSetIterable(ResultSetIterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public DbObjectIterator<T> iterator() {
        return iterator;
    }

    @Override
    public void close() {
        iterator.close();
    }

    /**
     * Builds an object from each row; the result set is closed once its last row is read.
     */
    public abstract static class ResultSetIterator<T> extends DbObjectIterator<T> {
        protected final ResultSet resultSet;
        private T nextObj;

        public ResultSetIterator(ResultSet resultSet) {
            this.resultSet = resultSet;
        }

        @Override
        public boolean hasNext() {
            if (nextObj != null) {
                return true;
            }
            try {
                if (!resultSet.isClosed() && resultSet.next()) {
                    nextObj = createObject();
                    return true;
                }
            } catch (SQLException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
            close();
            return false;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException("No more data to read");
            }
            T currentObj = nextObj;
            nextObj = null;
            return currentObj;
        }

        @Override
        public void close() {
            try {
                resultSet.close();
            } catch (SQLException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        /**
         * Called with the result set on the row to read.
         */
        protected abstract T createObject() throws SQLException;
    }
}
