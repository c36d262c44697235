package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.verify.Request;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Asks the connector to verify the configuration. A verified configuration is written to
 * configurationVerification.txt; a failure surfaces as the call's error and writes nothing.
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
    Files.writeString(Paths.get(outputDir, "configurationVerification.txt"), "{\"verified\":true}\n");
    LOGGER.info("Configuration verified.");
  }
}
