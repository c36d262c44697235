package raltaro.sdk.rdbms.query.stream;

import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.rdbms.query.models.EndOfRow;

/**
 * Writes the column values of one row to the parent stream; closing it writes the end-of-row
 * delimiter.
 */
public class RowDataStream implements CloseableStream<RowDataMessage> {
    private static final EndOfRow END_OF_ROW = new EndOfRow();
    private final Stream<QueryServiceMessage> stream;

    public RowDataStream(Stream<QueryServiceMessage> stream) {
        this.stream = stream;
    }

    @Override
    public void stream(RowDataMessage streamable) throws StreamException {
        stream.stream(streamable);
    }

    @Override
    public void close() throws Exception {
        stream.stream(END_OF_ROW);
    }
}
