/*
 * Sends the paths, files, progress messages and bookmarks of a metadata extraction over a gRPC
 * response observer. Each stream call converts the model to protobuf and sets the one response
 * field that matches the converted type. It forwards the response through the parent's onNext only
 * if the response stays under the byte limit given at construction.
 */
package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.fs.grpc.mde.Bookmark;
import raltaro.sdk.fs.grpc.mde.ExtractionProgress;
import raltaro.sdk.fs.grpc.mde.File;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.fs.grpc.mde.Path;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each path, file, progress message or bookmark into a MetadataExtractionResponse. Any other
 * kind, or a response that reaches the message size, is refused with a StreamException and not
 * sent.
 */
public class MetadataExtractionStream extends BlockingStream<MetadataExtractionResponse, MetadataExtractionMessage> {

  private final int messageSize;

  public MetadataExtractionStream(StreamObserver<MetadataExtractionResponse> responseObserver, int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(MetadataExtractionMessage streamable) throws StreamException {
    MetadataExtractionResponse.Builder builder = MetadataExtractionResponse.newBuilder();

    // Conversion runs first, so a model with a missing key or path fails here and nothing is sent.
    GeneratedMessageV3 message = streamable.toProto();

    if (message instanceof Path) {
      builder.setPath((Path) message);
    } else if (message instanceof File) {
      builder.setFile((File) message);
    } else if (message instanceof ExtractionProgress) {
      builder.setExtractionProgress((ExtractionProgress) message);
    } else if (message instanceof Bookmark) {
      builder.setBookmark((Bookmark) message);
    } else {
      throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
    }

    MetadataExtractionResponse response = builder.build();
    // A response exactly as large as messageSize is refused too, and the exception carries the
    // original model, which tells the caller which object was too big.
    if (response.getSerializedSize() >= this.messageSize) {
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }
    super.onNext(response);
  }
}
