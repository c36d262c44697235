package raltaro.sdk.rdbms.mde.base.iterables;

import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;

import java.util.NoSuchElementException;

/**
 * An iterable with nothing in it, for a kind of metadata the connector does not extract.
 */
public class NoopIterable<T> implements DbObjectIterable<T> {

    @Override
    public DbObjectIterator<T> iterator() {
        return new DbObjectIterator<>() {
            @Override
            public boolean hasNext() {
                return false;
            }

            @Override
            public T next() {
                throw new NoSuchElementException("No more data to read");
            }

            @Override
            public void close() {
            }
        };
    }

    @Override
    public void close() {
    }
}
