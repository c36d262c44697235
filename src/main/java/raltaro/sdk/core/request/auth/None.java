package raltaro.sdk.core.request.auth;

/**
 * No credentials, reported as Type.NONE.
 */
public class None implements Mechanism {
  @Override
  public Type type() {
    return Type.NONE;
  }
}
