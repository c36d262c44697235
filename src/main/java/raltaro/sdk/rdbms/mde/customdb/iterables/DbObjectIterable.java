package raltaro.sdk.rdbms.mde.customdb.iterables;

import java.util.Iterator;

/**
 * The database objects of one kind that an extractor reads. An iterable holds the source's
 * resources until it is closed or run to its end.
 *
 * @param <T> type of the objects
 */
public interface DbObjectIterable<T> extends AutoCloseable, Iterable<T> {

    @Override
    DbObjectIterator<T> iterator();

    @Override
    void close();

    /**
     * Iteration is read-only; remove always throws.
     */
    abstract class DbObjectIterator<T> implements Iterator<T> {

        @Override
        public void remove() {
            throw new UnsupportedOperationException("DbObjectIterator.remove is unsupported");
        }

        public abstract void close();
    }
}
