/*
 * Sends each extracted policy to the client as its own response. A Streamable is accepted only
 * when its conversion yields a Policy message and the wrapped response stays under the byte limit
 * given at construction.
 */
package raltaro.sdk.policy.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.policy.grpc.Policy;
import raltaro.sdk.policy.grpc.PolicyExtractionResponse;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each policy into a {@link PolicyExtractionResponse}. It throws a StreamException on any
 * other kind of Streamable, or when the response reaches the maximum message size.
 */
public class PolicyExtractionStream extends BlockingStream<PolicyExtractionResponse, Streamable<?>> {

    private final int messageSize;

    public PolicyExtractionStream(StreamObserver<PolicyExtractionResponse> responseObserver, int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        // The type check is on the converted protobuf, so conversion runs, and may throw, even for
        // a Streamable that is then refused.
        GeneratedMessageV3 message = streamable.toProto();
        if (!(message instanceof Policy)) {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        PolicyExtractionResponse response = PolicyExtractionResponse.newBuilder().setPolicy((Policy) message).build();
        // With messageSize 1000, a 999-byte response goes out and a 1000-byte one is refused.
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        super.onNext(response);
    }
}
