/*
 * Runs the metadata extraction command: it builds one request from the configuration file, the
 * optional schema filters and the include flag. It sends that request through the blocking stub
 * and routes each streamed response to the table or column output file.
 */
package raltaro.sdk.elt.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.elt.grpc.EltMetadataExtractionRequest;
import raltaro.sdk.elt.grpc.EltMetadataExtractionResponse;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

public class MetadataExtractionClient extends AbstractELTClient {

  private static final Logger LOGGER =
      Logger.getLogger(MetadataExtractionClient.class.getName());

  MetadataExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {

    LOGGER.info("Send request to run metadata extraction!");
    final EltMetadataExtractionRequest.Builder builder = EltMetadataExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());

    addSchemaIds(builder);

    // Defaults to false when -i is absent, as set in ParserFactory.
    builder.setIsIncludeFilter(namespace.getBoolean("isIncludeFilter"));

    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      // The blocking stub returns responses lazily, so hasNext waits on the server; a call failure
      // surfaces from the iterator, and the writer is still closed on the way out.
      final Iterator<EltMetadataExtractionResponse> stream =
          blockingStub.metadataExtraction(builder.build());

      while (stream.hasNext()) {
        final EltMetadataExtractionResponse item = stream.next();
        if (item.hasTableMetadata()) {
          writer.writeELTTableMetadata(item.getTableMetadata());
        } else if (item.hasColumnMetadata()) {
          writer.writeELTColumnMetadata(item.getColumnMetadata());
        } else {
          // A response with neither field set stops the stream, and the files keep whatever was
          // written before it.
          throw new RuntimeException(
              String.format(
                  "Unknown stream item type %s. If a new stream item type has been introduced then please"
                      + " update the MetadataExtractionClient.",
                  item.getEltMetadataExtractionResponseCase().name()));
        }
      }
    }
  }

  private void addSchemaIds(final EltMetadataExtractionRequest.Builder builder) {
    final List<String> filteredSchemas = namespace.getList("schemas");

    // getList gives null when -s was not passed; per the parser help, an empty filter means full
    // extraction.
    if (filteredSchemas == null) {
      // No schemas were provided. Send empty filter in the request.
      return;
    }

    for (final String schema : filteredSchemas) {
      builder.addFilter(getFilterItem(schema));
    }
  }
}
