package raltaro.sdk.example.fs;

import raltaro.sdk.fs.commands.FSCommandExecutor;

/**
 * Starts the example FS connector: "manifest -o FILE" writes its manifest, "start -p PORT" serves
 * it.
 */
public class CsvFolderConnector {
  public static void main(String[] args) throws Exception {
    new FSCommandExecutor(new CsvFolderDatasource()).execute(args);
  }
}
