/*
 * Starts an FSServer on the given port for the wrapped datasource, sets the root log level, then
 * blocks until the server shuts down. The manifest it builds is an FSManifest of that same
 * datasource.
 */
package raltaro.sdk.fs.commands;

import raltaro.sdk.core.commands.AbstractCommandExecutor;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.grpc.server.FSServer;
import raltaro.sdk.fs.manifest.FSManifest;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

/**
 * Runs an FSDatasource as a gRPC server and supplies its FS manifest.
 */
public class FSCommandExecutor extends AbstractCommandExecutor<FSDatasource> {

  public FSCommandExecutor(FSDatasource datasource) {
    super(datasource);
  }

  @Override
  public void startGrpcServer(int port, String loglevel) throws IOException, InterruptedException {
    FSServer server = new FSServer(port, datasource);
    server.start();
    // log4j falls back to INFO for an unknown level name; the level is set only after start, so
    // logging during start uses the earlier level.
    LogManager.getRootLogger().setLevel(Level.toLevel(loglevel, Level.INFO));
    server.blockUntilShutdown();
  }

  @Override
  protected Manifest buildManifest(FSDatasource datasource) {
    return new FSManifest(datasource);
  }
}
