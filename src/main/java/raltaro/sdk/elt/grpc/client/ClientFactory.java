/*
 * Maps the parsed command name to a concrete client; a new GrpcRequest constant needs a case here,
 * or it reaches the RuntimeException.
 */
package raltaro.sdk.elt.grpc.client;

import net.sourceforge.argparse4j.inf.Namespace;

class ClientFactory {

  static AbstractELTClient buildClient(final Namespace namespace) {
    final GrpcRequest request = GrpcRequest.valueOf(namespace.get("command"));
    switch (request) {
      case METADATA_EXTRACTION:
        return new MetadataExtractionClient(namespace);
      default:
        throw new RuntimeException(request + " is not a supported command");
    }
  }
}
