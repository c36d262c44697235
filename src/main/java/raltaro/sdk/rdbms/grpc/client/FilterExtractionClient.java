/*
 * Sends a filter-extraction request that carries only the datasource configuration, and writes
 * each streamed filter item as one JSON line.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Lists the schemas a metadata extraction can be filtered on, written to filter.txt.
 */
public class FilterExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(FilterExtractionClient.class.getName());

  FilterExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run filter extraction!");
    final FilterExtractionRequest request =
        FilterExtractionRequest.newBuilder().setConfiguration(getDSConfigurationFromFile()).build();
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      // Items are written as they arrive; if the stream yields none, no filter.txt is opened,
      // because StreamWriter opens a file only on its first item, so a filter.txt from an earlier
      // run would remain.
      final Iterator<FilterExtractionResponse> stream = blockingStub.filterExtraction(request);
      while (stream.hasNext()) {
        writer.writeFilterItem(stream.next());
      }
    }
  }
}
