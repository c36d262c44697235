package raltaro.sdk.core.request.auth;

import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;

/**
 * Authentication instance received from Raltaro that should be used to connect to vendor source.
 *
 */
public class Auth {
  public Mechanism mechanism;

  /**
   * Builds the SDK view of the mechanism carried in the protobuf oneof. Exactly one mechanism
   * object is created per call.
   */
  public static Auth fromProto(raltaro.sdk.grpc.common.auth.Auth proto) {
    Auth auth = new Auth();
    switch (proto.getMechanismCase()) {
      case NONE: auth.mechanism = new None();
        break;
      case SIMPLE: auth.mechanism = new Simple(proto.getSimple());
        break;
      case OAUTH: auth.mechanism = new OAuth(proto.getOauth());
        break;
      case OAUTHREFRESH: auth.mechanism = new OAuthRefresh(proto.getOauthRefresh());
        break;
      case AWSBASIC: auth.mechanism = new AwsBasic(proto.getAwsBasic());
        break;
      case AWSSESSION: auth.mechanism = new AwsSession(proto.getAwsSession());
        break;
      // An unset oneof lands here, as does any case this switch does not list. Either way it fails
      // with UNKNOWN_AUTHENTICATION_MECHANISM rather than returning an Auth with a null mechanism.
      default: throw new ConnectorRuntimeException(SdkErrorCode.UNKNOWN_AUTHENTICATION_MECHANISM);
    }

    return auth;
  }

  /**
   * Get authentication mechanism
   * @return {@link Mechanism} object with authentication mechanism type and values
   */
  public Mechanism getMechanism() {
    return mechanism;
  }
}
