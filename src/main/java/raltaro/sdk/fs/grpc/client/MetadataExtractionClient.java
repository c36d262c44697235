/*
 * Builds the request through buildMetadataExtractionRequest, so it shares the filter and bookmark
 * handling with column extraction. Each response is written into the output directory according to
 * which of its four cases is set.
 */
package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the paths and files under the filtered containers, with the progress messages and
 * bookmarks the connector sends.
 */
public class MetadataExtractionClient extends AbstractFSClient {

  private static final Logger LOGGER = Logger.getLogger(MetadataExtractionClient.class.getName());

  MetadataExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run metadata extraction!");
    // The writer is opened before the call, so it is closed even if the first response fails.
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<MetadataExtractionResponse> stream =
          blockingStub.metadataExtraction(buildMetadataExtractionRequest());
      while (stream.hasNext()) {
        final MetadataExtractionResponse item = stream.next();
        // Each case goes to its own writer method in arrival order; a response with no case set,
        // or one this switch does not know, throws a RuntimeException and ends the run.
        switch (item.getResponseCase()) {
          case PATH:
            writer.writeFilePath(item.getPath());
            break;
          case FILE:
            writer.writeFile(item.getFile());
            break;
          case EXTRACTIONPROGRESS:
            writer.writeExtractionProgress(item.getExtractionProgress());
            break;
          case BOOKMARK:
            writer.writeBookmark(item.getBookmark());
            break;
          default:
            throw new RuntimeException(String.format("Unknown stream item type %s.", item.getResponseCase()));
        }
      }
    }
  }
}
