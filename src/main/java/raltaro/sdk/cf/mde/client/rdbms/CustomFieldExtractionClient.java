/*
 * Builds a custom field extraction request from the configuration file, the schema filter and the
 * include flag. It sends the request over the blocking stub and writes each streamed value through
 * a StreamWriter into the output directory.
 */
package raltaro.sdk.cf.mde.client.rdbms;

import raltaro.sdk.cf.grpc.CustomFieldExtractionRequest;
import raltaro.sdk.cf.grpc.CustomFieldExtractionResponse;
import raltaro.sdk.cf.grpc.CustomFieldsGrpc;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the custom field values of the schemas that -s and -i keep, into customFieldValue.txt.
 */
public class CustomFieldExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(CustomFieldExtractionClient.class.getName());

  /**
   * This field initializer runs after the superclass constructor returns, so the inherited channel
   * is already set when the stub is created.
   */
  private final CustomFieldsGrpc.CustomFieldsBlockingStub customFieldsStub = CustomFieldsGrpc.newBlockingStub(channel);

  public CustomFieldExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run custom field extraction!");
    // The include flag is read from the parsed arguments under the key "isIncludeFilter".
    final CustomFieldExtractionRequest request = CustomFieldExtractionRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .addAllFilter(getFilter())
        .setIsIncludeFilter(namespace.getBoolean("isIncludeFilter"))
        .build();

    // The writer is closed even when the stream fails midway, so values received before the
    // failure are still written out.
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<CustomFieldExtractionResponse> stream = customFieldsStub.customFieldExtraction(request);
      // Each hasNext call blocks until the server sends the next value or ends the stream. A
      // server error surfaces as an exception from the iterator.
      while (stream.hasNext()) {
        writer.writeCustomFieldValue(stream.next().getCustomFieldValue());
      }
    }
  }
}
