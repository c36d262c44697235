package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.SdkErrorCode;

/**
 * An object could not be converted from or into its protobuf message.
 */
public class ConversionException extends StreamException {
  public ConversionException(String message) {
    super(message);
  }

  public ConversionException(SdkErrorCode errorCode, Object... args) {
    super(errorCode, args);
  }
}
