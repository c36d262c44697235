package raltaro.sdk.rdbms.mde.customdb.query.iterable;

import raltaro.sdk.rdbms.mde.customdb.query.ResultSetMetadata;

import java.util.Iterator;

/**
 * Moves over the rows of a result set; next returns the reader placed on the next row.
 */
public interface ResultSetIterator extends Iterator<ResultSetMetadata>, AutoCloseable {

    @Override
    void close();
}
