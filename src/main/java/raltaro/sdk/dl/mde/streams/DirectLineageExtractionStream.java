/*
 * Converts the streamable before checking its kind, so a conversion failure surfaces as
 * ConversionException even for an object of the wrong kind. Only a response that passes both the
 * kind check and the size check reaches BlockingStream.onNext, which waits until the call can take
 * it.
 */
package raltaro.sdk.dl.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.dl.grpc.DirectLineageExtractionResponse;
import raltaro.sdk.dl.grpc.LineageEdge;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each lineage edge into a {@link DirectLineageExtractionResponse}. It throws a
 * StreamException on any other kind of Streamable, or when the response reaches the maximum
 * message size.
 */
public class DirectLineageExtractionStream extends BlockingStream<DirectLineageExtractionResponse, Streamable<?>> {

    /**
     * Byte limit taken from the configuration; a response whose serialized size equals or exceeds
     * it is refused.
     */
    private final int messageSize;

    public DirectLineageExtractionStream(StreamObserver<DirectLineageExtractionResponse> responseObserver,
                                         int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        // May throw ConversionException, for example for a LineageEdge with no sources.
        GeneratedMessageV3 message = streamable.toProto();
        if (!(message instanceof LineageEdge)) {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        DirectLineageExtractionResponse response =
                DirectLineageExtractionResponse.newBuilder().setLineageEdge((LineageEdge) message).build();
        // The size measured is the wrapping response, not just the edge: with a limit of 4194304,
        // a response of exactly 4194304 bytes is refused, while 4194303 passes.
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        // Blocks while the call is not ready, and throws a CANCELLED status if the call is
        // cancelled meanwhile.
        super.onNext(response);
    }
}
