package raltaro.sdk.core.request.auth;

import lombok.Getter;

/**
 * An OAuth access token, reported as Type.OAUTH.
 */
@Getter
public class OAuth implements Mechanism {
  String accessToken;

  public OAuth(raltaro.sdk.grpc.common.auth.OAuth oauth) {
    this.accessToken = oauth.getAccessToken();
  }

  @Override
  public Type type() {
    return Type.OAUTH;
  }
}
