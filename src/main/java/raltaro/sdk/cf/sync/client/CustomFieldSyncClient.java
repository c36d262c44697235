/*
 * Sends one custom field sync call from the command-line client and records the answer.
 * sendRequestAndWriteStream reads the configuration and auth files and reads the --updates JSON
 * array into Update entries. It converts each entry through toValue and CustomFieldValue.toProto
 * into the request, makes one blocking call, and hands the empty reply to a StreamWriter on the
 * output folder.
 */
package raltaro.sdk.cf.sync.client;

import raltaro.sdk.cf.grpc.CustomFieldSyncRequest;
import raltaro.sdk.cf.grpc.CustomFieldsGrpc;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.client.StreamWriter;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.protobuf.Empty;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Writes the custom field values of the --updates file into the source with the --auth
 * credentials. A success is written to customFieldSync.txt.
 */
public class CustomFieldSyncClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(CustomFieldSyncClient.class.getName());

  /**
   * Initialized after the AbstractClient constructor has opened channel, so the stub is bound to
   * that channel.
   */
  private final CustomFieldsGrpc.CustomFieldsBlockingStub customFieldsStub = CustomFieldsGrpc.newBlockingStub(channel);

  public CustomFieldSyncClient(final Namespace namespace) {
    super(namespace);
  }

  /**
   * One entry of the --updates file: the object by exactly one of its ids ("Catalog.Schema" or
   * "Schema"; "Catalog.Schema.Table" or "Schema.Table"; "Catalog.Schema.Table.Column" or
   * "Schema.Table.Column"), the field's name and its value.
   */
  private static final class Update {
    /**
     * Gson fills these fields by name; a key missing from an entry leaves its field null.
     */
    String schemaId;
    String tableId;
    String columnId;
    String fieldName;
    String value;
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run custom field sync!");
    final CustomFieldSyncRequest.Builder request = CustomFieldSyncRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .setAuth(getAuthFromFile());
    // Every entry is converted before the call, so one bad entry aborts the sync with nothing
    // sent.
    for (final Update update : readUpdates()) {
      request.addUpdates(toValue(update).toProto());
    }

    final Empty response = customFieldsStub.customFieldSync(request.build());
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      writer.writeCustomFieldSync(response);
    }
  }

  private Update[] readUpdates() throws IOException, ConversionException {
    final String file = namespace.getString("updates");
    try {
      final Update[] updates = new Gson().fromJson(Files.readString(Paths.get(file)), Update[].class);
      // Gson yields null for an empty file, which would otherwise reach the loop as a null array.
      if (updates == null) {
        throw new ConversionException("The updates file " + file + " is empty.");
      }
      return updates;
    } catch (JsonParseException ex) {
      throw new ConversionException("The updates file " + file + " is not a list of custom field values: "
          + ex.getMessage());
    }
  }

  private static CustomFieldValue toValue(final Update update) throws ConversionException {
    if (update.schemaId != null && update.tableId == null && update.columnId == null) {
      // The -1 limit keeps empty parts: "Sales." gives ["Sales", ""], which is two parts, while
      // "a.b.c" gives three and falls through to the error below.
      final String[] parts = update.schemaId.split("\\.", -1);
      if (parts.length == 1 || parts.length == 2) {
        final SchemaId schemaId = parts.length == 2
            ? new SchemaId(new Name(parts[0]), new Name(parts[1])) : new SchemaId(new Name(parts[0]));
        return new CustomFieldValue(schemaId, update.fieldName, update.value);
      }
    } else if (update.tableId != null && update.schemaId == null && update.columnId == null) {
      return new CustomFieldValue(parseTableId(update.tableId), update.fieldName, update.value);
    } else if (update.columnId != null && update.schemaId == null && update.tableId == null) {
      // The column name is the text after the last dot: "db.sales.orders.id" gives table text
      // "db.sales.orders" and column "id". No dot, or only a leading one, fails dot > 0 and
      // reaches the error.
      final int dot = update.columnId.lastIndexOf('.');
      if (dot > 0) {
        final ColumnId columnId = new ColumnId(parseTableId(update.columnId.substring(0, dot)),
            new Name(update.columnId.substring(dot + 1)));
        return new CustomFieldValue(columnId, update.fieldName, update.value);
      }
    }
    throw new ConversionException("A custom field value needs exactly one schemaId (Catalog.Schema or Schema), "
        + "tableId (Catalog.Schema.Table or Schema.Table) or columnId (Catalog.Schema.Table.Column or "
        + "Schema.Table.Column).");
  }
}
