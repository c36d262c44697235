/*
 * Runs the command-line gRPC metadata extraction client: main parses arguments, ClientFactory
 * picks the client for the command, and the client runs and is then closed. Subclasses supply
 * sendRequestAndWriteStream and share a blocking stub on the inherited channel, while the static
 * helpers turn a schema argument into a request filter entry.
 */
package raltaro.sdk.elt.grpc.client;

import raltaro.sdk.core.grpc.client.AbstractClient;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.elt.grpc.EltRdbmsMetadataExtractionGrpc;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.Name;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;

import java.io.IOException;

import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

public abstract class AbstractELTClient extends AbstractClient {

  private static final Logger LOGGER = Logger.getLogger(AbstractELTClient.class.getName());

  /**
   * Field initializers run after the superclass constructor returns, so the stub is built on
   * whatever channel AbstractClient set up there.
   */
  protected final EltRdbmsMetadataExtractionGrpc.EltRdbmsMetadataExtractionBlockingStub blockingStub =
      EltRdbmsMetadataExtractionGrpc.newBlockingStub(channel);

  AbstractELTClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected abstract void sendRequestAndWriteStream() throws IOException, ConversionException;

  // Send gRPC request and close the client afterwards.
  public static void execute(final Namespace namespace) throws IOException, ConversionException {
    // The client is closed whether execute completes or throws, and the exception still propagates
    // to main.
    try (AbstractELTClient client = ClientFactory.buildClient(namespace)) {
      client.execute();
    }
  }

  public static void main(final String[] args) {
    final ArgumentParser parser = ParserFactory.build();
    try {
      execute(parser.parseArgs(args));
    } catch (final ArgumentParserException e) {
      // handleError reports the argparse4j error; a RuntimeException, such as the
      // unsupported-command one from ClientFactory, is not caught here.
      parser.handleError(e);
    } catch (final ConversionException e) {
      LOGGER.error("Invalid configuration object.", e);
    } catch (final IOException e) {
      LOGGER.error("Unexpected IO Error", e);
    }
  }

  public static FilterExtractionResponse getFilterItem(final String schema) {

    // The split argument is a regular expression, so the dot is escaped. "Cat1.Sch1" gives catalog
    // Cat1 and schema Sch1, while "a.b.c" has three parts and falls to the else branch with schema
    // a.
    final String[] parts = schema.split("\\.");
    final FilterExtractionResponse.Builder filterItemBuilder = FilterExtractionResponse.newBuilder();

    if (parts.length == 2) {
      filterItemBuilder.setSchemaId(createSchemaId(parts[0], parts[1]));
    } else {
      // Not in catalog.schema form: use the first part as schema with an empty catalog.
      filterItemBuilder.setSchemaId(createSchemaId("", parts[0]));
    }
    return filterItemBuilder.build();
  }

  protected static SchemaId createSchemaId(final String catalog, final String name) {
    return SchemaId.newBuilder()
        .setDatabaseCatalog(Name.newBuilder().setOriginal(catalog).build())
        .setName(Name.newBuilder().setOriginal(name).build())
        .build();
  }
}
