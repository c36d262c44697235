package raltaro.sdk.core.request.auth;

import lombok.Getter;

/**
 * An OAuth access token with the refresh token that renews it, reported as Type.OAUTH_REFRESH.
 */
@Getter
public class OAuthRefresh implements Mechanism {
  String accessToken;
  String refreshToken;

  public OAuthRefresh(raltaro.sdk.grpc.common.auth.OAuthRefresh oauthRefresh) {
    this.accessToken = oauthRefresh.getAccessToken();
    this.refreshToken = oauthRefresh.getRefreshToken();
  }

  @Override
  public Type type() {
    return Type.OAUTH_REFRESH;
  }
}
