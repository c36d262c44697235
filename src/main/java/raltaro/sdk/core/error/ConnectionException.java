package raltaro.sdk.core.error;

/**
 * A connection to the source could not be opened or closed.
 */
public class ConnectionException extends ConnectorException {
  public ConnectionException(String message) {
    super(message);
  }

  public ConnectionException(Throwable cause) {
    super(cause);
  }
}
