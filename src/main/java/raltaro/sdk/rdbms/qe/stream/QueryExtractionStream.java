package raltaro.sdk.rdbms.qe.stream;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.rdbms.grpc.qle.QueryLog;
import raltaro.sdk.rdbms.grpc.qle.Response;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each query log entry into a {@link Response}. It throws a StreamException on any other
 * kind of Streamable, or when the response reaches the maximum message size.
 */
public class QueryExtractionStream extends BlockingStream<Response, Streamable<?>> {

    /**
     * Limit in bytes, checked against the serialized size of the whole response.
     */
    private final int messageSize;

    public QueryExtractionStream(StreamObserver<Response> responseObserver, int messageSize) {
        super(responseObserver);
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        GeneratedMessageV3 message = streamable.toProto();
        if (!(message instanceof QueryLog)) {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        Response response = Response.newBuilder().setQueryLog((QueryLog) message).build();
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        super.onNext(response);
    }
}
