package raltaro.sdk.example.rdbms;

import raltaro.sdk.rdbms.commands.RdbmsCommandExecutor;

/**
 * Starts the example RDBMS connector: "manifest -o FILE" writes its manifest, "start -p PORT"
 * serves it.
 */
public class PostgresRdbmsConnector {
  public static void main(String[] args) throws Exception {
    new RdbmsCommandExecutor(new PostgresRdbmsDatasource()).execute(args);
  }
}
