/*
 * Converts each streamed object, keeps only the schema id it carries, wraps that in a filter
 * response and passes it on through the base stream's onNext. Conversion happens first, so an
 * object that cannot convert fails before its kind is examined.
 */
package raltaro.sdk.rdbms.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.Schema;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Sends each schema (or schema id) as a filter item. It throws a StreamException for any other
 * kind and for a response at or past the message size; nothing is sent then.
 */
public class FilterExtractionStream extends BlockingStream<FilterExtractionResponse, Streamable<?>> {
    private final int messageSize;

    public FilterExtractionStream(StreamObserver<FilterExtractionResponse> responseObserver, int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        GeneratedMessageV3 message = streamable.toProto();
        SchemaId schemaId;
        // A whole schema is reduced to its id; the response carries no more than the id either
        // way.
        if (message instanceof Schema) {
            schemaId = ((Schema) message).getId();
        } else if (message instanceof SchemaId) {
            schemaId = (SchemaId) message;
        } else {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        FilterExtractionResponse response = FilterExtractionResponse.newBuilder().setSchemaId(schemaId).build();
        // The limit is exclusive: with messageSize 1024, a 1023-byte response is passed on and a
        // 1024-byte one throws, carrying the original streamable rather than the response.
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        super.onNext(response);
    }
}
