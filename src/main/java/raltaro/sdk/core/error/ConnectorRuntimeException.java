package raltaro.sdk.core.error;

import lombok.Getter;

/**
 * The unchecked error of the SDK, for places that cannot declare ConnectorException.
 */
public class ConnectorRuntimeException extends RuntimeException {
  @Getter
  private final SdkErrorCode errorCode;

  public ConnectorRuntimeException(SdkErrorCode errorCode, Object... args) {
    super(errorCode.getDescription(args));
    this.errorCode = errorCode;
  }
}
