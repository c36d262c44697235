package raltaro.sdk.core.request.auth;

/**
 * One way of authenticating against the source.
 */
public interface Mechanism {
  Type type();
}
