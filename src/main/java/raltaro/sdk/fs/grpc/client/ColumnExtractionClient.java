/*
 * Sends the shared metadata extraction request to the column extraction call. Each response,
 * either a column or a progress message, is written through a StreamWriter into the output
 * directory.
 */
package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.grpc.mde.ColumnExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the columns of the files under the filtered containers.
 */
public class ColumnExtractionClient extends AbstractFSClient {

  private static final Logger LOGGER = Logger.getLogger(ColumnExtractionClient.class.getName());

  ColumnExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run column extraction!");
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<ColumnExtractionResponse> stream =
          blockingStub.columnExtraction(buildMetadataExtractionRequest());
      while (stream.hasNext()) {
        final ColumnExtractionResponse item = stream.next();
        // Responses are written in the order the server sends them; an unset or unknown case stops
        // the loop with a RuntimeException, and try-with-resources still closes the writer.
        switch (item.getResponseCase()) {
          case COLUMN:
            writer.writeColumn(item.getColumn());
            break;
          case EXTRACTIONPROGRESS:
            writer.writeExtractionProgress(item.getExtractionProgress());
            break;
          default:
            throw new RuntimeException(String.format("Unknown stream item type %s.", item.getResponseCase()));
        }
      }
    }
  }
}
