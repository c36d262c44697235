/*
 * Streams top-level container paths for a filter extraction. Each Path is converted, and the
 * response's serialized size is checked against the limit set at construction before it goes to
 * the parent's onNext.
 */
package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.fs.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.fs.mde.models.Path;

import io.grpc.stub.StreamObserver;

/**
 * Sends each top-level container as one FilterExtractionResponse, refusing one that reaches the
 * message size.
 */
public class FilterExtractionStream extends BlockingStream<FilterExtractionResponse, Path> {

  private final int messageSize;

  public FilterExtractionStream(StreamObserver<FilterExtractionResponse> responseObserver, int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(Path path) throws StreamException {
    // Path.toProto throws on a null path text, so such a path is refused before any size check.
    FilterExtractionResponse response = FilterExtractionResponse.newBuilder().setPath(path.toProto()).build();
    if (response.getSerializedSize() >= this.messageSize) {
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, path);
    }
    super.onNext(response);
  }
}
