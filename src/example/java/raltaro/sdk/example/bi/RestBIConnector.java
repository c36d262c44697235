package raltaro.sdk.example.bi;

import raltaro.sdk.bi.manifest.BIManifest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes the example BI connector's manifest as JSON to the file given as the only argument.
 */
public class RestBIConnector {
  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: RestBIConnector FILE");
      System.exit(2);
    }
    String json = new BIManifest(new RestBIDatasource()).toJson();
    Files.write(Paths.get(args[0]), json.getBytes(StandardCharsets.UTF_8));
  }
}
