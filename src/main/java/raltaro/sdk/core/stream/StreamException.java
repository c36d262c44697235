/*
 * Base of the stream errors: a ConnectorException built either from a plain message or from an
 * SdkErrorCode plus arguments.
 */
package raltaro.sdk.core.stream;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;

/**
 * An object could not be streamed.
 */
public class StreamException extends ConnectorException {
  public StreamException(String message) {
    super(message);
  }

  public StreamException(SdkErrorCode errorCode, Object... args) {
    super(errorCode, args);
  }
}
