package raltaro.sdk.fs.mde.models;

import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.Value;

/**
 * A message telling the caller how far an extraction has gone.
 */
@Value
public class ExtractionProgress implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.ExtractionProgress> {
  String message;

  @Override
  public raltaro.sdk.fs.grpc.mde.ExtractionProgress toProto() {
    return raltaro.sdk.fs.grpc.mde.ExtractionProgress.newBuilder().setMessage(message).build();
  }
}
