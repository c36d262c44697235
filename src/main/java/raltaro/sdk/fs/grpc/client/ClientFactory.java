package raltaro.sdk.fs.grpc.client;

import net.sourceforge.argparse4j.inf.Namespace;

/**
 * The factory to build a client based on the command key-word.
 */
class ClientFactory {
  /**
   * Build the client.
   *
   * @param namespace the parser arguments
   * @return the gRPC client
   */
  static AbstractFSClient buildClient(Namespace namespace) {
    // Parse the command first to explicitly get the type of client
    GrpcRequest request = GrpcRequest.valueOf(namespace.get("command"));
    // Every GrpcRequest constant has a case here. A constant added without a case falls to the
    // default and fails at run time, not at compile time.
    switch (request) {
      case CONFIGURATION_VERIFICATION:
        return new ConfigurationVerificationClient(namespace);
      case FILTER_EXTRACTION:
        return new FilterExtractionClient(namespace);
      case METADATA_EXTRACTION:
        return new MetadataExtractionClient(namespace);
      case COLUMN_EXTRACTION:
        return new ColumnExtractionClient(namespace);
      case FILE_SAMPLING:
        return new FileSamplingClient(namespace);
      default:
        throw new RuntimeException(request + " is not a supported command");
    }
  }
}
