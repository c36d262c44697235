/*
 * Turns each streamed object into one CustomFieldExtractionResponse and passes it on through the
 * BlockingStream base. The Streamable is first converted with toProto, and only a CustomFieldValue
 * message is accepted. The wrapped response is then size-checked before it is sent.
 */
package raltaro.sdk.cf.mde.streams;

import raltaro.sdk.cf.grpc.CustomFieldExtractionResponse;
import raltaro.sdk.cf.grpc.CustomFieldValue;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each custom field value into a {@link CustomFieldExtractionResponse}. It throws a
 * StreamException on any other kind of Streamable, or when the response reaches the maximum
 * message size.
 */
public class CustomFieldExtractionStream extends BlockingStream<CustomFieldExtractionResponse, Streamable<?>> {

    /**
     * Size limit in bytes for one serialized response; a response of exactly this size is already
     * refused.
     */
    private final int messageSize;

    public CustomFieldExtractionStream(StreamObserver<CustomFieldExtractionResponse> responseObserver,
                                       int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        GeneratedMessageV3 message = streamable.toProto();
        if (!(message instanceof CustomFieldValue)) {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        CustomFieldExtractionResponse response =
                CustomFieldExtractionResponse.newBuilder().setCustomFieldValue((CustomFieldValue) message).build();
        // The check runs after wrapping, so the response's own fields count toward the size: with
        // messageSize 1000, a 1000-byte response throws and is never passed on.
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        super.onNext(response);
    }
}
