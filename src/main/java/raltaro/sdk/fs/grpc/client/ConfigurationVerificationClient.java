package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.verify.Request;

import java.io.IOException;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Asks the connector to verify the configuration; a failure surfaces as the call's error.
 */
public class ConfigurationVerificationClient extends AbstractFSClient {

  private static final Logger LOGGER = Logger.getLogger(ConfigurationVerificationClient.class.getName());

  ConfigurationVerificationClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to verify the configuration!");
    blockingStub.configurationVerification(
        Request.newBuilder().setConfiguration(getDSConfigurationFromFile()).build());
    LOGGER.info("Configuration verified.");
  }
}
