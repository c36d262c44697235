/*
 * Builds a single DirectLineageExtractionRequest from the configuration file, the filter and the
 * isIncludeFilter flag, then calls the blocking stub. Every returned edge is written through a
 * StreamWriter that try-with-resources closes when the stream ends or fails.
 */
package raltaro.sdk.dl.mde.client.rdbms;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.dl.grpc.DirectLineageExtractionRequest;
import raltaro.sdk.dl.grpc.DirectLineageExtractionResponse;
import raltaro.sdk.dl.grpc.DirectLineageGrpc;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the direct lineage of the schemas that -s and -i keep, into lineageEdge.txt.
 */
public class DirectLineageExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(DirectLineageExtractionClient.class.getName());

  /**
   * Initialised after the superclass constructor returns, so it uses whatever channel that
   * constructor left.
   */
  private final DirectLineageGrpc.DirectLineageBlockingStub lineageStub = DirectLineageGrpc.newBlockingStub(channel);

  public DirectLineageExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run direct lineage extraction!");
    final DirectLineageExtractionRequest request = DirectLineageExtractionRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .addAllFilter(getFilter())
        .setIsIncludeFilter(namespace.getBoolean("isIncludeFilter"))
        .build();

    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      // hasNext blocks until the next response or the end; a server error is thrown from the
      // iterator as a StatusRuntimeException and escapes after the writer is closed.
      final Iterator<DirectLineageExtractionResponse> stream = lineageStub.directLineageExtraction(request);
      while (stream.hasNext()) {
        writer.writeLineageEdge(stream.next().getLineageEdge());
      }
    }
  }
}
