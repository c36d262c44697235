/*
 * Runs the example Postgres ELT datasource end to end. Before all tests, a database is created
 * from an SQL script, a configuration file pointing at it is written, and an ELTServer is started
 * on a free port. The tests drive the server through AbstractELTClient.main with command-line
 * flags and read the JSON lines the client writes into an output folder. The manifest test uses
 * ELTCommandExecutor instead of the server, and the blank-description test starts its own server
 * with an overriding datasource and stops it in finally.
 */
package raltaro.sdk.elt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.elt.commands.ELTCommandExecutor;
import raltaro.sdk.elt.grpc.client.AbstractELTClient;
import raltaro.sdk.elt.grpc.server.ELTServer;
import raltaro.sdk.elt.mde.models.EltColumnMetadata;
import raltaro.sdk.elt.mde.requests.ExtractionRequest;
import raltaro.sdk.elt.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.example.elt.PostgresEltConfiguration;
import raltaro.sdk.example.elt.PostgresEltDatasource;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.TableId;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.grpc.StatusRuntimeException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EltConnectorTest {
  private static ELTServer server;
  private static int port;
  private static Path conf;

  @TempDir
  static Path folder;

  @BeforeAll
  static void start() throws Exception {
    // Creates the raltaro_elt database from the script and returns the URI the configuration file
    // is built from.
    String uri = TestDatabase.create("raltaro_elt", "/elt/example.sql");
    conf = TestDatabase.configuration(folder, uri);
    port = TestDatabase.freePort();
    // The shared server, stopped once in stop after all tests.
    server = new ELTServer(port, new PostgresEltDatasource());
    server.start();
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  @Test
  void manifestListsTheFeatureAndTheParameter() throws Exception {
    Path file = folder.resolve("manifest.json");
    // The manifest command with -o writes the JSON to that file, which is then read back.
    new ELTCommandExecutor(new PostgresEltDatasource()).execute(new String[] {"manifest", "-o", file.toString()});

    JsonObject manifest = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    assertEquals("[\"ELT_RDBMS_MDE\"]", manifest.get("features").toString());
    JsonObject parameter = manifest.getAsJsonArray("applicationParameters").get(0).getAsJsonObject();
    assertEquals("supported_rdbms_connectors", parameter.get("key").getAsString());
    // defaultValue is a JSON array, compared as text.
    assertEquals("[\"postgresql\"]", parameter.get("defaultValue").toString());
  }

  @Test
  void extractsTheIncludedSchema() throws Exception {
    // -s names the schema and -i true includes only that schema.
    Path out = extract("-s", "elt_sales", "-i", "true");

    // Each row is "schema.table description code"; customer has empty code, which leaves a
    // trailing space after its description.
    assertEquals(List.of("elt_sales.customer People who buy from us ",
        "elt_sales.customer_names Customer names only SELECT customer.name FROM elt_sales.customer;"),
        tables(out));
    assertEquals(List.of("elt_sales.customer.id Customer number", "elt_sales.customer.name Full name",
        "elt_sales.customer_names.name Full name"), columns(out));
  }

  @Test
  void extractsAllButTheExcludedSchemaWithTheDescribedColumnsOnly() throws Exception {
    // With -i false the named schema is excluded, so only elt_staging remains.
    Path out = extract("-s", "elt_sales", "-i", "false");

    // Only the name part of each row is compared.
    assertEquals(List.of("elt_staging.raw_order"), tables(out).stream().map(t -> t.split(" ")[0])
        .collect(Collectors.toList()));
    // Only one staging column appears in the output.
    assertEquals(List.of("elt_staging.raw_order.id Order number"), columns(out));
  }

  @Test
  void aBlankColumnDescriptionEndsTheCallWithItsError() throws Exception {
    // A separate server on its own port, so the shared server keeps the unmodified datasource.
    int blankPort = TestDatabase.freePort();
    ELTServer blank = new ELTServer(blankPort, new PostgresEltDatasource() {
      @Override
      public void metadataExtraction(ExtractionRequest<PostgresEltConfiguration> request,
                                     Stream<MetadataExtractionMessage> stream) throws ConnectorException {
        TableId table = new TableId(new Name("s"), new Name("t"));
        // A description of a single space counts as blank.
        stream.stream(new EltColumnMetadata(new ColumnId(table, new Name("c")), " "));
      }
    });
    blank.start();
    try {
      // The client lets the server's error status propagate, and its message carries the error
      // description.
      StatusRuntimeException error = assertThrows(StatusRuntimeException.class, () -> AbstractELTClient.main(
          new String[] {"-p", String.valueOf(blankPort), "-co", conf.toString(), "-o", folder.toString(),
              "METADATA_EXTRACTION"}));
      assertTrue(error.getMessage().contains(SdkErrorCode.MISSING_ELT_COLUMN_DESCRIPTION.getDescription()));
    } finally {
      // Stopped even when the assertion fails, so the extra server does not outlive the test.
      blank.stop();
    }
  }

  private Path extract(String... filter) throws Exception {
    // A new subfolder per call keeps the output files of different tests apart.
    Path out = Files.createTempDirectory(folder, "out");
    String[] common = {"-p", String.valueOf(port), "-co", conf.toString(), "-o", out.toString(),
        "METADATA_EXTRACTION"};
    // Common flags come first and the filter flags after METADATA_EXTRACTION; for example, 7
    // common arguments plus 4 filter arguments make 11.
    String[] args = new String[common.length + filter.length];
    System.arraycopy(common, 0, args, 0, common.length);
    System.arraycopy(filter, 0, args, common.length, filter.length);
    AbstractELTClient.main(args);
    return out;
  }

  /**
   * The writer stores each message's fields as gson sees them: schema_, name_, original_ and so on.
   */
  private static List<String> tables(Path out) throws Exception {
    // One JSON object per line, one line per table.
    return Files.readAllLines(out.resolve("eltTableMetadata.txt")).stream().map(line -> {
      JsonObject table = JsonParser.parseString(line).getAsJsonObject();
      // Whitespace in code_ is collapsed and trimmed, so a multi-line SQL view compares as a
      // single line.
      return name(table.getAsJsonObject("tableId_")) + " " + table.get("description_").getAsString() + " "
          + table.get("code_").getAsString().replaceAll("\\s+", " ").trim();
    }).collect(Collectors.toList());
  }

  private static List<String> columns(Path out) throws Exception {
    return Files.readAllLines(out.resolve("eltColumnMetadata.txt")).stream().map(line -> {
      // The line is parsed twice, once for columnId_ and once below for description_.
      JsonObject column = JsonParser.parseString(line).getAsJsonObject().getAsJsonObject("columnId_");
      return name(column.getAsJsonObject("tableId_")) + "." + original(column, "name_") + " "
          + JsonParser.parseString(line).getAsJsonObject().get("description_").getAsString();
    }).collect(Collectors.toList());
  }

  private static String name(JsonObject table) {
    return original(table, "schema_") + "." + original(table, "name_");
  }

  /**
   * Each name is an object whose original_ field holds the text.
   */
  private static String original(JsonObject object, String field) {
    return object.getAsJsonObject(field).get("original_").getAsString();
  }
}
