/*
 * Converts each streamed object and, when it is a table or a column, wraps it in a table
 * extraction response, checks the response's size and passes it on through the base stream's
 * onNext. Anything else, such as a schema or a function, is refused.
 */
package raltaro.sdk.rdbms.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.rdbms.grpc.mde.Column;
import raltaro.sdk.rdbms.grpc.mde.Table;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionResponse;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps the extracted table and its columns into TableExtractionResponses and sends them. It
 * throws a StreamException for any other kind and for a response at or past the message size;
 * nothing is sent then.
 */
public class TableExtractionStream extends BlockingStream<TableExtractionResponse, Streamable<?>> {
    private final int messageSize;

    public TableExtractionStream(StreamObserver<TableExtractionResponse> responseObserver, int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        TableExtractionResponse.Builder builder = TableExtractionResponse.newBuilder();
        // Conversion runs first, so a table without an id throws its conversion error before the
        // kind check.
        GeneratedMessageV3 message = streamable.toProto();
        if (message instanceof Table) {
            builder.setTable((Table) message);
        } else if (message instanceof Column) {
            builder.setColumn((Column) message);
        } else {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        TableExtractionResponse response = builder.build();
        // Example: with messageSize 2048, a column whose response serialises to 2048 bytes throws
        // SizeExceededException naming that column; 2047 bytes would pass.
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        super.onNext(response);
    }
}
