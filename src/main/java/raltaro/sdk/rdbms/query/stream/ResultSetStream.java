/*
 * Brackets a result set on an outer stream: constructing it sends a BeginResult and closing it
 * sends an EndOfResult, with messages in between forwarded unchanged.
 */
package raltaro.sdk.rdbms.query.stream;

import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.rdbms.query.models.BeginResult;
import raltaro.sdk.rdbms.query.models.EndOfResult;

public class ResultSetStream implements CloseableStream<ResultSetMessage> {
    private static final BeginResult BEGIN_RESULT = new BeginResult();
    private static final EndOfResult END_OF_RESULT = new EndOfResult();
    private final Stream<QueryServiceMessage> stream;

    public ResultSetStream(Stream<QueryServiceMessage> stream) throws StreamException {
        this.stream = stream;
        // Sent from the constructor, so opening it in try-with-resources writes the start marker
        // before any other message.
        this.stream(BEGIN_RESULT);
    }

    @Override
    public void stream(ResultSetMessage streamable) throws StreamException {
        stream.stream(streamable);
    }

    @Override
    public void close() throws Exception {
        stream.stream(END_OF_RESULT);
    }

}
