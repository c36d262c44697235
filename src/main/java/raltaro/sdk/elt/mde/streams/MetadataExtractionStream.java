package raltaro.sdk.elt.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.elt.grpc.EltMetadataExtractionResponse;
import raltaro.sdk.elt.grpc.mde.EltColumnMetadata;
import raltaro.sdk.elt.grpc.mde.EltTableMetadata;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * This is a helper class that wraps StreamObserver and provides simplistic interface for writing
 * Streamable instances. It basically takes care of building the proper response wrapper. It also
 * throws an instance of StreamException on invalid Streamable types or if the built response
 * message reaches the maximum message size.
 *
 * @see EltMetadataExtractionResponse
 */
public class MetadataExtractionStream extends BlockingStream<EltMetadataExtractionResponse, MetadataExtractionMessage> {

    /**
     * Limit in bytes, checked against the serialized size of the whole response, wrapper included.
     */
    private final int messageSize;

    /**
     * MetadataExtractionStream constructor.
     *
     * @param responseObserver An instance of StreamObserver passed by GRPC for any request to
     *                         the MetadataExtraction service method.
     * @param messageSize      Integer value defining the maximum message size in bytes.
     */
    public MetadataExtractionStream(StreamObserver<EltMetadataExtractionResponse> responseObserver, int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(MetadataExtractionMessage streamable) throws StreamException {
        EltMetadataExtractionResponse.Builder builder = EltMetadataExtractionResponse.newBuilder();

        GeneratedMessageV3 message = streamable.toProto();

        // Only table and column metadata are accepted; anything else throws before any response is
        // sent.
        if (message instanceof EltTableMetadata) {
            builder.setTableMetadata((EltTableMetadata) message);
        } else if (message instanceof EltColumnMetadata) {
            builder.setColumnMetadata((EltColumnMetadata) message);
        } else {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        EltMetadataExtractionResponse response = builder.build();
        // Uses >=, so a response exactly at the limit is also rejected and never sent.
        if (response.getSerializedSize() >= this.messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        // Reached only when both the type and size checks pass, so a failed message leaves the
        // stream untouched.
        super.onNext(response);
    }
}
