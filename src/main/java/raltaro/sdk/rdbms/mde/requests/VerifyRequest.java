/*
 * Holds what a connection check needs: a configuration, optional credentials and a JDBC URI, built
 * directly or from the gRPC verify Request.
 */
package raltaro.sdk.rdbms.mde.requests;

import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.verify.Request;

import lombok.Getter;

@Getter
public final class VerifyRequest<C extends Configuration> {

  private C configuration;
  private Auth auth;
  private String jdbcUri;

  public VerifyRequest(C configuration, Auth auth, String jdbcUri) {
    this.configuration = configuration;
    this.auth = auth;
    this.jdbcUri = jdbcUri;
  }

  /**
   * Auth is converted only when the message carries one, so hasAuth stays false for a request
   * without credentials. The JDBC URI is taken unchanged.
   */
  public static <C extends Configuration> VerifyRequest fromProto(Request verifyRequest,
      C configuration)
      throws ConversionException {
    Auth auth =null;
    if(verifyRequest.hasAuth())  {
      auth = Auth.fromProto(verifyRequest.getAuth());
    }
    return new VerifyRequest<>(configuration, auth, verifyRequest.getJdbcUri());
  }

  public boolean hasAuth() {
    return auth != null;
  }
}
