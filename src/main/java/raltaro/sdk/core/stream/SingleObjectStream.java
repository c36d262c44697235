package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Sends each streamable as the response message itself, with no wrapper, refusing one whose
 * message reaches the message size.
 *
 * @param <R> the response message of the call
 */
public class SingleObjectStream<R extends GeneratedMessageV3> extends BlockingStream<R, Streamable<R>> {
  private final int messageSize;

  public SingleObjectStream(StreamObserver<R> observer, int messageSize) {
    super(observer);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(Streamable<R> streamable) throws StreamException {
    R response = streamable.toProto();
    if (response.getSerializedSize() >= messageSize) {
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }
    onNext(response);
  }
}
