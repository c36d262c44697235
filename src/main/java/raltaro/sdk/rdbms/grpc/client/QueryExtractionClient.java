/*
 * Sends one query-log extraction request with a start time, an end time and a limit, and writes
 * the query log of each streamed response as one JSON line.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.qle.Request;
import raltaro.sdk.rdbms.grpc.qle.Response;
import raltaro.sdk.rdbms.grpc.qle.RunConfiguration;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the query log between -st and -et, up to -l statements (0 for no limit), into
 * queryLog.txt. The times are sent as typed; the connector reads them.
 */
public class QueryExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(QueryExtractionClient.class.getName());

  QueryExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run query log extraction!");
    // Namespace.getLong casts the stored value, so the parser must store -l as a Long.
    final Request request = Request.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .setRunConfiguration(RunConfiguration.newBuilder()
            .setStartTime(namespace.getString("start_time"))
            .setEndTime(namespace.getString("end_time"))
            .setLimit(namespace.getLong("limit")))
        .build();

    // The writer closes even when the stream fails, which flushes the lines already written.
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<Response> stream = blockingStub.querylogExtraction(request);
      while (stream.hasNext()) {
        // Only the query log is kept; any other field of the response is dropped.
        writer.writeQueryLog(stream.next().getQueryLog());
      }
    }
  }
}
