/*
 * Builds a metadata extraction request from the configuration file, the -s schema filter and the
 * include flag, then routes each streamed item by its oneof case to the StreamWriter method for
 * that kind. Kinds may arrive interleaved; each file keeps its items in arrival order, and a kind
 * that never arrives leaves no file.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the metadata of the schemas that -s and -i keep, each kind into its own file.
 */
public class MetadataExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(MetadataExtractionClient.class.getName());

  MetadataExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run metadata extraction!");
    // With -s omitted, getFilter returns an empty list, so the request carries no filter items and
    // only the include flag is set.
    final MetadataExtractionRequest request = MetadataExtractionRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .addAllFilter(getFilter())
        .setIsIncludeFilter(namespace.getBoolean("isIncludeFilter"))
        .build();

    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<MetadataExtractionResponse> stream = blockingStub.metadataExtraction(request);
      while (stream.hasNext()) {
        final MetadataExtractionResponse item = stream.next();
        switch (item.getObjectCase()) {
          case DATABASECATALOG: writer.writeDatabaseCatalog(item.getDatabaseCatalog()); break;
          case SCHEMA: writer.writeSchema(item.getSchema()); break;
          case TABLE: writer.writeTable(item.getTable()); break;
          case COLUMN: writer.writeColumn(item.getColumn()); break;
          case FUNCTION: writer.writeFunction(item.getFunction()); break;
          // OBJECT_NOT_SET, the case of an item with no object set, also lands here.
          default:
            // An unrecognised item aborts the run; lines already written stay in their files.
            throw new RuntimeException(String.format("Unknown stream item type %s. If a new stream item type "
                + "has been introduced then please update the MetadataExtractionClient.", item.getObjectCase()));
        }
      }
    }
  }
}
