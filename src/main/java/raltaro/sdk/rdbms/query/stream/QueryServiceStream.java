/*
 * Outbound stream of query service messages that can also open typed substreams for result-set
 * delimiters, metadata and row data, and be closed to finish sending.
 */
package raltaro.sdk.rdbms.query.stream;

import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.StreamException;

public interface QueryServiceStream extends Stream<QueryServiceMessage>, AutoCloseable {
    CloseableStream<ResultSetMessage> ResultSetStream() throws StreamException;
    CloseableStream<MetaDataMessage> MetaDataStream();
    CloseableStream<RowDataMessage> RowDataStream();
}
