/*
 * Sends the columns and progress messages of a column extraction over a gRPC response observer,
 * one response per call to stream. Each call converts the model to protobuf and picks the response
 * field by the converted type. It then checks the serialized size against the limit given at
 * construction, and only then hands the response to the parent's onNext.
 */
package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.fs.grpc.mde.Column;
import raltaro.sdk.fs.grpc.mde.ColumnExtractionResponse;
import raltaro.sdk.fs.grpc.mde.ExtractionProgress;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each column or progress message into a ColumnExtractionResponse. Any other kind, or a
 * response that reaches the message size, is refused with a StreamException and not sent.
 */
public class ColumnExtractionStream extends BlockingStream<ColumnExtractionResponse, MetadataExtractionMessage> {

  private final int messageSize;

  public ColumnExtractionStream(StreamObserver<ColumnExtractionResponse> responseObserver, int messageSize) {
    super(responseObserver);
    this.messageSize = messageSize;
  }

  @Override
  public void stream(MetadataExtractionMessage streamable) throws StreamException {
    ColumnExtractionResponse.Builder builder = ColumnExtractionResponse.newBuilder();

    // Dispatch goes by the converted protobuf type, so a toProto failure leaves before anything is
    // sent.
    GeneratedMessageV3 message = streamable.toProto();

    if (message instanceof Column) {
      builder.setColumn((Column) message);
    } else if (message instanceof ExtractionProgress) {
      builder.setExtractionProgress((ExtractionProgress) message);
    } else {
      throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
    }

    ColumnExtractionResponse response = builder.build();
    // The limit is exclusive: with messageSize 4096, a 4095-byte response is sent and a 4096-byte
    // one is refused.
    if (response.getSerializedSize() >= this.messageSize) {
      throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
    }
    super.onNext(response);
  }
}
