/*
 * Runs an ELT connector by giving the shared command executor base an ELT-specific manifest and a
 * gRPC server that serves the wrapped datasource.
 */
package raltaro.sdk.elt.commands;

import raltaro.sdk.core.commands.AbstractCommandExecutor;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.elt.datasource.ELTDatasource;
import raltaro.sdk.elt.grpc.server.ELTServer;
import raltaro.sdk.elt.manifest.ELTManifest;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ELTCommandExecutor extends AbstractCommandExecutor<ELTDatasource> {

  public ELTCommandExecutor(ELTDatasource datasource) {
    super(datasource);
  }

  @Override
  public void startGrpcServer(int port, String loglevel) throws IOException, InterruptedException {
    ELTServer server = new ELTServer(port, datasource);
    server.start();
    final Logger logger = LogManager.getRootLogger();
    // The level is applied after start, so logging during server startup uses the earlier root
    // level; a null or unrecognised level string falls back to INFO.
    logger.setLevel(Level.toLevel(loglevel, Level.INFO));
    // Blocks the calling thread, so this method returns only after the server shuts down.
    server.blockUntilShutdown();
  }

  @Override
  protected Manifest buildManifest(ELTDatasource datasource) throws ConnectorException {
    return new ELTManifest(datasource);
  }

}
