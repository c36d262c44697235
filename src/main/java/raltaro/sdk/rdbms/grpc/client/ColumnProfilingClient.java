/*
 * Sends one column-profiling request, built from the command-line arguments and the datasource
 * configuration file, over the inherited blocking stub, and writes each streamed response as one
 * JSON line through a StreamWriter. The request is complete before any call is made, so an
 * unreadable configuration file fails before the server is contacted.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.ColumnRequest;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Profiles the one column that -s, -t and -c name, into columnProfilingResult.txt.
 */
public class ColumnProfilingClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(ColumnProfilingClient.class.getName());

  ColumnProfilingClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run column profiling!");
    final ColumnProfilingRequest request = ColumnProfilingRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .setRequest(ColumnRequest.newBuilder()
            .setSchema(namespace.getString("schema"))
            .setTable(namespace.getString("table"))
            .setColumn(namespace.getString("column"))
            .setType(namespace.getString("type"))
            .setSampleSize(namespace.getInt("sample_size"))
            .setTimeout(namespace.getInt("timeout")))
        .build();

    // Responses are written as they arrive, so a server error partway through the stream leaves
    // the earlier lines in the file; try-with-resources still closes and flushes the writer.
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<ColumnProfilingResponse> stream = blockingStub.columnProfiling(request);
      while (stream.hasNext()) {
        writer.writeColumnProfilingResponse(stream.next());
      }
    }
  }
}
