package raltaro.sdk.core.error;

import lombok.Getter;

/**
 * The checked error of the SDK: what a connector or the SDK reports back to the caller.
 */
public class ConnectorException extends Exception {
  @Getter
  private SdkErrorCode errorCode;

  public ConnectorException(String message) {
    super(message);
  }

  public ConnectorException(Throwable cause) {
    super(cause.getMessage(), cause);
  }

  public ConnectorException(SdkErrorCode errorCode, Object... args) {
    super(errorCode.getDescription(args));
    this.errorCode = errorCode;
  }

  public ConnectorException(SdkErrorCode errorCode, Throwable cause, Object... args) {
    super(errorCode.getDescription(args), cause);
    this.errorCode = errorCode;
  }
}
