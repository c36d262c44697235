package raltaro.sdk.core.grpc.server;

import io.grpc.Server;
import io.grpc.ServerBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * A gRPC server on one port. Subclasses build the server with their services.
 */
public abstract class GrpcServer {
  private static final Logger LOGGER = Logger.getLogger(GrpcServer.class.getName());

  protected int port;
  protected Server server;

  protected static ServerBuilder<?> constructServerBuilder(int port) {
    return ServerBuilder.forPort(port);
  }

  /**
   * Starts serving; the server is stopped when the JVM shuts down.
   */
  public void start() throws IOException {
    server.start();
    LOGGER.info("Server started, listening on " + port);
    Runtime.getRuntime().addShutdownHook(new Thread(this::stop));
  }

  public void stop() {
    if (server != null && !server.isShutdown()) {
      server.shutdown();
      try {
        server.awaitTermination(5, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      server.shutdownNow();
    }
  }

  public void blockUntilShutdown() throws InterruptedException {
    if (server != null) {
      server.awaitTermination();
    }
  }
}
