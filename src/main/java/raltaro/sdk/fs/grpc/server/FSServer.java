package raltaro.sdk.fs.grpc.server;

import raltaro.sdk.core.grpc.server.GrpcServer;
import raltaro.sdk.fs.datasource.FSDatasource;

import io.grpc.ServerBuilder;

/**
 * A gRPC server serving one file system datasource through {@link FSService}.
 */
public class FSServer extends GrpcServer {

  /**
   * @param port       int value specifying port of the host server
   * @param datasource Instance of {@link FSDatasource}
   */
  public FSServer(int port, FSDatasource datasource) {
    this(constructServerBuilder(port), port, datasource);
  }

  private FSServer(ServerBuilder<?> serverBuilder, int port, FSDatasource datasource) {
    this.port = port;
    server = serverBuilder.addService(new FSService(datasource)).build();
  }
}
