package raltaro.sdk.rdbms.mde.base.iterables;

import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;

import java.util.NoSuchElementException;

/**
 * Iterates over the given iterators one after the other, closing each one as it runs out.
 */
public class ChainIterator<T> extends DbObjectIterable.DbObjectIterator<T> {
    private final DbObjectIterable.DbObjectIterator<? extends T>[] iterators;
    private int current;

    @SafeVarargs
    public ChainIterator(DbObjectIterable.DbObjectIterator<? extends T>... iterators) {
        this.iterators = iterators;
    }

    @Override
    public boolean hasNext() {
        while (current < iterators.length) {
            if (iterators[current].hasNext()) {
                return true;
            }
            iterators[current].close();
            current++;
        }
        return false;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("No more data to read");
        }
        return iterators[current].next();
    }

    /**
     * Closes the iterators not yet run out.
     */
    @Override
    public void close() {
        while (current < iterators.length) {
            iterators[current++].close();
        }
    }
}
