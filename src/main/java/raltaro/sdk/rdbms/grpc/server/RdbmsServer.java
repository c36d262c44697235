package raltaro.sdk.rdbms.grpc.server;

import raltaro.sdk.cf.grpc.server.CustomFieldService;
import raltaro.sdk.core.grpc.server.GrpcServer;
import raltaro.sdk.dl.grpc.server.DirectLineageService;
import raltaro.sdk.policy.grpc.server.PolicyService;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;

import io.grpc.ServerBuilder;

/**
 * The gRPC server of an RDBMS connector: the RDBMS service and the custom field, policy and direct
 * lineage services, all over the one datasource. Each call checks the capability it needs.
 */
public class RdbmsServer extends GrpcServer {

  /**
   * @param port       the port to listen on
   * @param datasource the connector's datasource
   */
  public RdbmsServer(int port, RdbmsDatasource datasource) {
    this(constructServerBuilder(port), port, datasource);
  }

  private RdbmsServer(ServerBuilder<?> serverBuilder, int port, RdbmsDatasource datasource) {
    this.port = port;
    server = serverBuilder
        .addService(new RdbmsService(datasource))
        .addService(new CustomFieldService(datasource))
        .addService(new PolicyService(datasource))
        .addService(new DirectLineageService(datasource))
        .build();
  }
}
