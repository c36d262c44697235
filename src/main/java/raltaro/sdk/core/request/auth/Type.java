package raltaro.sdk.core.request.auth;

/**
 * Enum class describing type of authentication.
 *
 */
public enum Type {
  /**
   * Values returned by Mechanism.type(), one per mechanism class built in Auth.fromProto.
   */
  SIMPLE,
  OAUTH,
  OAUTH_REFRESH,
  NONE,
  AWS_BASIC,
  AWS_SESSION;
}
