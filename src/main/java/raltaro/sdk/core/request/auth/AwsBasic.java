/*
 * Holds an access key and secret key pair as an authentication mechanism, built either directly or
 * from the matching protobuf message, and reports itself as AWS_BASIC.
 */
package raltaro.sdk.core.request.auth;

public class AwsBasic implements Mechanism {
  String accessKey;
  String secretKey;

  public AwsBasic(String accessKey, String secretKey) {
    this.accessKey = accessKey;
    this.secretKey = secretKey;
  }

  public AwsBasic(raltaro.sdk.grpc.common.auth.AwsBasic basic) {
    this(basic.getAccessKey(), basic.getSecretKey());
  }

  @Override
  public Type type() {
    return Type.AWS_BASIC;
  }

  public String getAccessKey() {
    return this.accessKey;
  }

  public String getSecretKey() {
    return this.secretKey;
  }
}
