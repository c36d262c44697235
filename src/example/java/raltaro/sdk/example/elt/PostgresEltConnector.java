package raltaro.sdk.example.elt;

import raltaro.sdk.elt.commands.ELTCommandExecutor;

/**
 * Starts the example ELT connector: "manifest -o FILE" writes its manifest, "start -p PORT" serves
 * it.
 */
public class PostgresEltConnector {
  public static void main(String[] args) throws Exception {
    new ELTCommandExecutor(new PostgresEltDatasource()).execute(args);
  }
}
