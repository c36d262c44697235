package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

import lombok.Getter;

/**
 * The message built from a streamable reaches the stream's message size, so it was not sent.
 */
public class SizeExceededException extends StreamException {
  @Getter
  private final transient Streamable<?> streamable;

  public SizeExceededException(SdkErrorCode errorCode, Streamable<?> streamable) {
    super(errorCode);
    this.streamable = streamable;
  }
}
