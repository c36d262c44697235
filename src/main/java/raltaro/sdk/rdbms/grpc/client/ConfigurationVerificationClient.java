/*
 * Makes one unary verification call with the datasource configuration file and records the empty
 * reply through a StreamWriter.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.verify.Request;

import com.google.protobuf.Empty;

import java.io.IOException;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Asks the connector to verify the configuration. A failure surfaces as the call's error, and a
 * success is written to configurationVerification.txt.
 */
public class ConfigurationVerificationClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(ConfigurationVerificationClient.class.getName());

  ConfigurationVerificationClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to verify the configuration!");
    // The call happens before the writer is opened, so a rejected configuration throws here and no
    // configurationVerification.txt is written; a file left by an earlier run then stays as it
    // was.
    final Empty response = blockingStub.configurationVerification(
        Request.newBuilder().setConfiguration(getDSConfigurationFromFile()).build());
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      writer.writeConfigurationVerification(response);
    }
    // Reached only after the reply line is written and the writer closed.
    LOGGER.info("Configuration verified.");
  }
}
