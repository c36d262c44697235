package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.grpc.client.AbstractClient;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.rdbms.grpc.RdbmsGrpc;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.Name;
import raltaro.sdk.rdbms.grpc.mde.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Base of the rdbms grpcClient's commands. The custom field, policy and lineage clients, in their
 * own packages, build their own stubs over the same channel.
 */
public abstract class AbstractRDBMSClient extends AbstractClient {

  private static final Logger LOGGER = Logger.getLogger(AbstractRDBMSClient.class.getName());

  /**
   * Field initializers run after super(namespace) returns, so the channel is already set.
   */
  protected final RdbmsGrpc.RdbmsBlockingStub blockingStub = RdbmsGrpc.newBlockingStub(channel);

  protected AbstractRDBMSClient(final Namespace namespace) {
    super(namespace);
  }

  // Send gRPC request and close the client afterwards.
  public static void execute(final Namespace namespace) throws IOException, ConversionException {
    try (AbstractRDBMSClient client = ClientFactory.buildClient(namespace)) {
      client.execute();
    }
  }

  /**
   * Parse errors go to the parser's handler and IO or conversion errors are only logged. A
   * RuntimeException, such as an error the server answered with, propagates.
   */
  public static void main(final String[] args) {
    final ArgumentParser parser = ParserFactory.build();
    try {
      execute(parser.parseArgs(args));
    } catch (final ArgumentParserException e) {
      parser.handleError(e);
    } catch (final ConversionException e) {
      LOGGER.error("Invalid configuration or request file.", e);
    } catch (final IOException e) {
      LOGGER.error("Unexpected IO Error", e);
    }
  }

  /**
   * Builds one filter item from a schema argument split on dots. "Catalog1.Schema1" gives catalog
   * "Catalog1" and schema "Schema1"; any other count of parts keeps the first part as the schema,
   * with an empty catalog.
   */
  public static FilterExtractionResponse getFilterItem(final String schema) {
    final String[] parts = schema.split("\\.");
    final FilterExtractionResponse.Builder filterItemBuilder = FilterExtractionResponse.newBuilder();
    if (parts.length == 2) {
      filterItemBuilder.setSchemaId(createSchemaId(parts[0], parts[1]));
    } else {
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

  /**
   * The filter items of the -s schemas; none when -s is omitted.
   */
  protected List<FilterExtractionResponse> getFilter() {
    final List<FilterExtractionResponse> filter = new ArrayList<>();
    final List<String> schemas = namespace.getList("schemas");
    if (schemas != null) {
      for (final String schema : schemas) {
        filter.add(getFilterItem(schema));
      }
    }
    return filter;
  }

  /**
   * Reads a table named "Catalog.Schema.Table" or "Schema.Table".
   */
  public static TableId parseTableId(final String table) throws ConversionException {
    final String[] parts = table.split("\\.", -1);
    if (parts.length == 3) {
      return new TableId(name(parts[0]), name(parts[1]), name(parts[2]));
    } else if (parts.length == 2) {
      return new TableId(name(parts[0]), name(parts[1]));
    }
    throw new ConversionException(table + " is not in the Catalog.Schema.Table or Schema.Table form.");
  }

  private static raltaro.sdk.rdbms.mde.models.Name name(final String part) {
    return new raltaro.sdk.rdbms.mde.models.Name(part);
  }

  /**
   * Reads the --auth file: a JSON object with one key, the mechanism as auth.proto names it (none,
   * simple, oauth, oauthRefresh, awsBasic, awsSession), whose value holds that mechanism's fields,
   * e.g. {"simple": {"username": "u", "password": "p"}}.
   */
  protected Auth getAuthFromFile() throws IOException, ConversionException {
    final String file = namespace.getString("auth");
    try {
      final JsonObject json = JsonParser.parseString(Files.readString(Paths.get(file))).getAsJsonObject();
      if (json.size() != 1) {
        throw new ConversionException("The auth file " + file + " must name exactly one mechanism.");
      }
      final Map.Entry<String, JsonElement> mechanism = json.entrySet().iterator().next();
      final Auth.Builder auth = Auth.newBuilder();
      final FieldDescriptor field = Auth.getDescriptor().findFieldByName(mechanism.getKey());
      if (field == null) {
        throw new ConversionException("Unknown auth mechanism " + mechanism.getKey() + " in " + file + ".");
      }
      final Message.Builder fields = auth.newBuilderForField(field);
      for (final Map.Entry<String, JsonElement> value : mechanism.getValue().getAsJsonObject().entrySet()) {
        final FieldDescriptor valueField = fields.getDescriptorForType().findFieldByName(value.getKey());
        if (valueField == null) {
          throw new ConversionException("The auth mechanism " + mechanism.getKey() + " has no field "
              + value.getKey() + ".");
        }
        fields.setField(valueField, value.getValue().getAsString());
      }
      return auth.setField(field, fields.build()).build();
    } catch (JsonParseException | IllegalStateException | UnsupportedOperationException ex) {
      throw new ConversionException("The auth file " + file + " is not in the expected form: " + ex.getMessage());
    }
  }
}
