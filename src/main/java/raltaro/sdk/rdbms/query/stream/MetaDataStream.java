/*
 * Wraps the parent query stream for one result's metadata. Each message passes straight through,
 * and close appends the shared end-of-metadata delimiter.
 */
package raltaro.sdk.rdbms.query.stream;

import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.rdbms.query.models.EndOfMetadata;

/**
 * Writes the metadata of one result to the parent stream; closing it writes the end-of-metadata
 * delimiter.
 */
public class MetaDataStream implements CloseableStream<MetaDataMessage> {
    private static final EndOfMetadata END_OF_METADATA = new EndOfMetadata();
    private final Stream<QueryServiceMessage> stream;

    public MetaDataStream(Stream<QueryServiceMessage> stream) {
        this.stream = stream;
    }

    @Override
    public void stream(MetaDataMessage streamable) throws StreamException {
        stream.stream(streamable);
    }

    @Override
    public void close() throws Exception {
        // Only the delimiter is written, and the parent stream stays open; each further close call
        // writes another delimiter.
        stream.stream(END_OF_METADATA);
    }
}
