package raltaro.sdk.rdbms.mde.customdb.query.iterable;

import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;

/**
 * The objects an extractor's query iterator builds, typed as the caller expects them. iterator()
 * returns the same iterator each call, so it can be iterated once.
 */
public class ResultSetMetadataIterable<T> implements DbObjectIterable<T> {
    private final DbObjectIterator<T> iterator;

    /**
     * The iterator must build objects of type T; that is not checked here.
     */
    @SuppressWarnings("unchecked")
    public ResultSetMetadataIterable(DbObjectIterator<?> iterator) {
        this.iterator = (DbObjectIterator<T>) iterator;
    }

    @Override
    public DbObjectIterator<T> iterator() {
        return iterator;
    }

    @Override
    public void close() {
        iterator.close();
    }
}
