/*
 * Builds a policy extraction request from the configuration file, the schema filter and the
 * include flag on the command line. It calls the blocking stub and writes each streamed policy
 * through a StreamWriter.
 */
package raltaro.sdk.policy.mde.client.rdbms;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.policy.grpc.PoliciesGrpc;
import raltaro.sdk.policy.grpc.PolicyExtractionRequest;
import raltaro.sdk.policy.grpc.PolicyExtractionResponse;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the policies on the schemas that -s and -i keep, into policy.txt.
 */
public class PolicyExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(PolicyExtractionClient.class.getName());

  /**
   * Field initializers run after the superclass constructor has run, so channel is read only once
   * AbstractRDBMSClient's constructor is done.
   */
  private final PoliciesGrpc.PoliciesBlockingStub policiesStub = PoliciesGrpc.newBlockingStub(channel);

  public PolicyExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run policy extraction!");
    final PolicyExtractionRequest request = PolicyExtractionRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .addAllFilter(getFilter())
        .setIsIncludeFilter(namespace.getBoolean("isIncludeFilter"))
        .build();

    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      // The blocking iterator waits for each message, and a server error is thrown from it as a
      // StatusRuntimeException; try-with-resources still closes the writer.
      final Iterator<PolicyExtractionResponse> stream = policiesStub.policyExtraction(request);
      while (stream.hasNext()) {
        writer.writePolicy(stream.next().getPolicy());
      }
    }
  }
}
