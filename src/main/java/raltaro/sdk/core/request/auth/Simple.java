/*
 * Holds the user name and password copied from the gRPC Simple message when it is constructed;
 * Lombok generates a getter for each.
 */
package raltaro.sdk.core.request.auth;

import lombok.Getter;

/**
 * User name and password, reported as Type.SIMPLE.
 */
@Getter
public class Simple implements Mechanism {
  String username;
  String password;

  public Simple(raltaro.sdk.grpc.common.auth.Simple simple) {
    this.username = simple.getUsername();
    this.password = simple.getPassword();
  }

  @Override
  public Type type() {
    return Type.SIMPLE;
  }
}
