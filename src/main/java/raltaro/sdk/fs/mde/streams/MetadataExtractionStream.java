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

    GeneratedMessageV3 stream = streamable.toProto();

    if (stream instanceof Path) {
      builder.setPath((Path) stream);
    } else if (stream instanceof File) {
      builder.setFile((File) stream);
    } else if (stream instanceof ExtractionProgress) {
      builder.setExtractionProgress((ExtractionProgress) stream);
    } else if (stream instanceof Bookmark) {
      builder.setBookmark((Bookmark) stream);
    } else {
      throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
    }

    MetadataExtractionResponse response = builder.build();
    if (response.getSerializedSize() >= this.messageSize) {
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }
    super.onNext(response);
  }
}
