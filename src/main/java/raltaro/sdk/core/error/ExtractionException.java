/*
 * A ConnectorException for failed reads, built from a plain message or from an error code, cause
 * and arguments.
 */
package raltaro.sdk.core.error;

/**
 * Reading objects from the source failed.
 */
public class ExtractionException extends ConnectorException {
  public ExtractionException(String message) {
    super(message);
  }

  public ExtractionException(SdkErrorCode errorCode, Throwable cause, Object... args) {
    super(errorCode, cause, args);
  }
}
