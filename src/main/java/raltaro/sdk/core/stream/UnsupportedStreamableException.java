package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

/**
 * The object is not of a kind that the stream carries.
 */
public class UnsupportedStreamableException extends StreamException {
  public UnsupportedStreamableException(String message) {
    super(message);
  }

  public UnsupportedStreamableException(SdkErrorCode errorCode) {
    super(errorCode);
  }
}
