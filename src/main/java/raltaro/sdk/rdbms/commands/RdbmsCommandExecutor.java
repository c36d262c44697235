package raltaro.sdk.rdbms.commands;

import raltaro.sdk.core.commands.AbstractCommandExecutor;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.rdbms.grpc.server.RdbmsServer;
import raltaro.sdk.rdbms.manifest.RDBMSManifest;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Runs an RdbmsDatasource as a gRPC server and supplies its RDBMS manifest.
 */
public class RdbmsCommandExecutor extends AbstractCommandExecutor<RdbmsDatasource> {

  public RdbmsCommandExecutor(RdbmsDatasource datasource) {
    super(datasource);
  }

  @Override
  public void startGrpcServer(int port, String loglevel) throws IOException, InterruptedException {
    RdbmsServer server = new RdbmsServer(port, datasource);
    server.start();
    final Logger logger = LogManager.getRootLogger();
    // An unknown level name falls back to INFO.
    logger.setLevel(Level.toLevel(loglevel, Level.INFO));
    // Returns only when the server shuts down.
    server.blockUntilShutdown();
  }

  @Override
  protected Manifest buildManifest(RdbmsDatasource datasource) throws ConnectorException {
    return new RDBMSManifest(datasource);
  }
}
