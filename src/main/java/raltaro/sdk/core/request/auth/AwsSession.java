/*
 * Holds an access key, secret key, session token and database user name as one authentication
 * mechanism that reports AWS_SESSION, built directly or from the matching protobuf message.
 */
package raltaro.sdk.core.request.auth;

public class AwsSession implements Mechanism {
  String accessKey;
  String secretKey;
  String sessionToken;
  String dbUserName;

  public AwsSession(String accessKey, String secretKey, String sessionToken, String dbUserName) {
    this.accessKey = accessKey;
    this.secretKey = secretKey;
    this.sessionToken = sessionToken;
    this.dbUserName = dbUserName;
  }

  public AwsSession(raltaro.sdk.grpc.common.auth.AwsSession session) {
    // Passes the four protobuf fields in constructor order, and since all are strings, swapping
    // two here would compile but mix up credentials.
    this(session.getAccessKey(), session.getSecretKey(), session.getSessionToken(), session.getDbUserName());
  }

  @Override
  public Type type() {
    return Type.AWS_SESSION;
  }

  public String getAccessKey() {
    return this.accessKey;
  }

  public String getSecretKey() {
    return this.secretKey;
  }

  public String getSessionToken() {
    return this.sessionToken;
  }

  public String getDbUserName() {
    return this.dbUserName;
  }
}
