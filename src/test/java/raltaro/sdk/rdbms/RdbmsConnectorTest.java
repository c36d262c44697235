/*
 * Loads the example schemas into a fresh PostgreSQL database, serves the Postgres example
 * datasource from an RdbmsServer on a free port, and drives it through the RDBMS client's main
 * method. Output files are read as one JSON object per line and reduced to dotted ids by the
 * helpers at the end. One test calls the gRPC service directly, because a request built that way
 * can carry a configuration user and an auth user separately. Two extra servers are started inside
 * their tests: Bare lacks every optional capability, and Recording keeps the arguments its sync
 * methods receive.
 */
package raltaro.sdk.rdbms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.cf.sync.datasource.CustomFieldSync;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.request.auth.Simple;
import raltaro.sdk.example.rdbms.PostgresRdbmsConfiguration;
import raltaro.sdk.example.rdbms.PostgresRdbmsDatasource;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ParameterValue;
import raltaro.sdk.grpc.common.verify.Request;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.rdbms.commands.RdbmsCommandExecutor;
import raltaro.sdk.rdbms.configuration.RdbmsApplicationConfiguration;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.rdbms.grpc.RdbmsGrpc;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.server.RdbmsServer;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.StatusRuntimeException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.postgresql.util.DriverInfo;

/**
 * The example RDBMS connector served by the SDK's server and called by the rdbms grpcClient, on a
 * database of its own loaded with the example's schemas.
 */
class RdbmsConnectorTest {
  /**
   * The name of the database created for this class. It also appears as the catalog, the first
   * part of every expected id.
   */
  private static final String DB = "raltaro_rdbms";
  /**
   * This user name is also used as a password, so an error message that contains it shows which
   * credential the server tried.
   */
  private static final String NOBODY = "raltaro_nobody";
  private static RdbmsServer server;
  private static int port;
  private static String uri;
  private static Path conf;

  @TempDir
  static Path folder;

  @BeforeAll
  static void start() throws Exception {
    // TestDatabase.create loads the example script into the named database and returns the URI
    // that every configuration uses.
    uri = TestDatabase.create(DB, "/rdbms/example.sql");
    // This configuration file is passed with -co to every run against the main server.
    conf = TestDatabase.configuration(folder, uri);
    port = TestDatabase.freePort();
    server = new RdbmsServer(port, new PostgresRdbmsDatasource());
    server.start();
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  @Test
  void manifestListsTheImplementedCapabilitiesAndTheMappings() throws Exception {
    Path file = folder.resolve("manifest.json");
    // The manifest command runs locally through the command executor; no server is involved.
    new RdbmsCommandExecutor(new PostgresRdbmsDatasource()).execute(new String[] {"manifest", "-o", file.toString()});

    JsonObject manifest = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    // The features are compared as JSON text, so their order counts as well as their names.
    assertEquals("[\"RDBMS_GENERAL\",\"RDBMS_METADATA_EXTRACTION\",\"RDBMS_CUSTOM_FIELD_EXTRACTION\","
        + "\"RDBMS_CUSTOM_FIELD_SYNC\",\"RDBMS_POLICY_EXTRACTION\",\"RDBMS_POLICY_SYNC\","
        + "\"RDBMS_DIRECT_LINEAGE_EXTRACTION\",\"RDBMS_QUERY_EXTRACTION\",\"RDBMS_PROFILING\",\"RDBMS_CUSTOM_PROFILING\","
        + "\"RDBMS_COMPOSE\",\"RDBMS_QUERY_SERVICE\"]", manifest.get("features").toString());
    // The expected version is read from the PostgreSQL driver on the classpath, so the check
    // follows whichever driver is present.
    assertEquals("{\"PostgreSQL JDBC Driver\":\"" + DriverInfo.DRIVER_VERSION + "\"}",
        manifest.get("driverVersionInfo").toString());
    assertEquals("{\"jdbc_uri\":\"jdbc_uri\",\"username\":\"username\",\"password\":\"password\"}",
        manifest.get("native_to_ocf_mapping").toString());
    JsonObject parameter = manifest.getAsJsonArray("applicationParameters").get(0).getAsJsonObject();
    // toString is used rather than getAsString, so the default must be a JSON boolean: a JSON
    // string "true" would print with its quotes.
    assertEquals(List.of("supports_database_catalog", "true"),
        List.of(parameter.get("key").getAsString(), parameter.get("defaultValue").toString()));
  }

  /**
   * The test server trusts every local connection whatever its password, so bad credentials are
   * those of a user it does not know.
   */
  @Test
  void verificationConnectsWithTheConfigurationOrTheRequestsAuth() throws Exception {
    Path out = run(conf, "CONFIGURATION_VERIFICATION");
    assertTrue(Files.exists(out.resolve("configurationVerification.txt")));
    // The configuration is correct except for its user.
    Path bad = Files.writeString(folder.resolve("bad.json"),
        "{\"jdbc_uri\": \"" + uri + "\", \"username\": \"" + NOBODY + "\", \"password\": \"x\"}");
    StatusRuntimeException refused = assertThrows(StatusRuntimeException.class,
        () -> run(bad, "CONFIGURATION_VERIFICATION"));
    // The message is also passed as the failure text, so a mismatch shows what the server said.
    assertTrue(refused.getMessage().contains(NOBODY), refused.getMessage());

    // A plaintext channel straight to the main server.
    ManagedChannel channel = ManagedChannelBuilder.forAddress("localhost", port).usePlaintext().build();
    try {
      RdbmsGrpc.RdbmsBlockingStub stub = RdbmsGrpc.newBlockingStub(channel);
      // The configuration names NOBODY and the auth names postgres, and this call succeeds, so the
      // request's auth user is the one that connects.
      stub.configurationVerification(request(NOBODY, "postgres"));
      StatusRuntimeException error = assertThrows(StatusRuntimeException.class,
          () -> stub.configurationVerification(request("postgres", NOBODY)));
      assertTrue(error.getMessage().contains(NOBODY), error.getMessage());
    } finally {
      // shutdownNow releases the channel even when an assertion above has failed.
      channel.shutdownNow();
    }
  }

  @Test
  void filterExtractionListsTheSchemas() throws Exception {
    Path out = run(conf, "FILTER_EXTRACTION");
    // Schemas are listed with their catalog, including public.
    assertEquals(List.of(DB + ".public", DB + ".rdbms_hr", DB + ".rdbms_sales"),
        lines(out, "filter.txt", item -> id(item.getAsJsonObject("schemaId_"))));
  }

  @Test
  void metadataExtractionKeepsTheIncludedSchema() throws Exception {
    // An unqualified schema name with -i true keeps only that schema.
    Path out = run(conf, "METADATA_EXTRACTION", "-s", "rdbms_sales", "-i", "true");

    assertEquals(List.of(DB), lines(out, "databaseCatalog.txt", c -> id(c.getAsJsonObject("id_"))));
    assertEquals(List.of(DB + ".rdbms_sales"), lines(out, "schema.txt", s -> id(s.getAsJsonObject("id_"))));
    String sales = DB + ".rdbms_sales.";
    // Tables come before the view, and each line carries its type name.
    assertEquals(List.of(sales + "customer TABLE", sales + "orders TABLE", sales + "big_orders VIEW"), tables(out));
    assertEquals(List.of("big_orders.id", "big_orders.name", "big_orders.amount", "customer.id", "customer.name",
        "customer.email", "orders.id", "orders.customer_id", "orders.sales_rep_id", "orders.ordered_at",
        "orders.amount", "orders.paid"), lines(out, "column.txt", c -> c.getAsJsonObject("id_")
        .getAsJsonObject("tableId_").getAsJsonObject("name_").get("original_").getAsString() + "." + name(c)));

    // Only columns that carry indexing info are kept, keyed by catalog.schema.table.column. toMap
    // throws on a duplicate key, so each such column must appear only once.
    Map<String, JsonObject> keys = Files.readAllLines(out.resolve("column.txt")).stream()
        .map(line -> JsonParser.parseString(line).getAsJsonObject()).filter(c -> c.has("indexingInfo_"))
        .collect(Collectors.toMap(c -> id(c.getAsJsonObject("id_").getAsJsonObject("tableId_")) + "." + name(c),
            c -> c.getAsJsonObject("indexingInfo_")));
    // Five columns have indexing info: the primary keys, the foreign keys and the indexed
    // ordered_at.
    assertEquals(List.of(sales + "customer.id", sales + "orders.customer_id", sales + "orders.id",
        sales + "orders.ordered_at", sales + "orders.sales_rep_id"), keys.keySet().stream().sorted().collect(Collectors.toList()));
    JsonObject orderId = keys.get(sales + "orders.id");
    assertTrue(orderId.get("primaryKey_").getAsBoolean() && orderId.get("indexed_").getAsBoolean());
    assertTrue(keys.get(sales + "orders.ordered_at").get("indexed_").getAsBoolean());
    // The foreign key of sales_rep_id points into rdbms_hr. The reference still carries its full
    // id, even though only rdbms_sales was extracted.
    JsonObject reference = keys.get(sales + "orders.sales_rep_id").getAsJsonArray("foreignKeyReferences_").get(0)
        .getAsJsonObject();
    assertEquals(DB + ".rdbms_hr.employee.id", id(reference.getAsJsonObject("tableId_")) + "." + name(reference));

    // The function's id includes its argument list, and signatures_ is printed as a JSON array
    // that adds the return type.
    assertEquals(List.of(sales + "customer_total( integer p_customer_id, date p_since ) "
            + "[\"numeric customer_total( integer p_customer_id, date p_since )\"]"),
        lines(out, "function.txt", f -> id(f.getAsJsonObject("id_")) + " " + f.get("signatures_")));
  }

  @Test
  void metadataExtractionDropsTheExcludedSchema() throws Exception {
    // The schema is qualified with its catalog here, and -i false drops it while every other
    // schema is kept.
    Path out = run(conf, "METADATA_EXTRACTION", "-s", DB + ".rdbms_sales", "-i", "false");

    assertEquals(List.of(DB), lines(out, "databaseCatalog.txt", c -> id(c.getAsJsonObject("id_"))));
    assertEquals(List.of(DB + ".public", DB + ".rdbms_hr"), lines(out, "schema.txt", s -> id(s.getAsJsonObject("id_"))));
    assertEquals(List.of(DB + ".rdbms_hr.employee TABLE"), tables(out));
    // Only the employee table's columns remain, in table order.
    assertEquals(List.of("id", "full_name", "hired_on", "salary"), lines(out, "column.txt", RdbmsConnectorTest::name));
    // With no functions extracted, the file is not written at all.
    assertFalse(Files.exists(out.resolve("function.txt")));
  }

  @Test
  void tableExtractionReturnsTheOneTableWithItsColumns() throws Exception {
    // -t takes the fully qualified table id.
    Path out = run(conf, "TABLE_EXTRACTION", "-t", DB + ".rdbms_sales.orders");

    assertEquals(List.of(DB + ".rdbms_sales.orders TABLE"), tables(out));
    assertEquals(List.of("id", "customer_id", "sales_rep_id", "ordered_at", "amount", "paid"),
        lines(out, "column.txt", RdbmsConnectorTest::name));
  }

  /**
   * Each capability is a call of another of the server's services, here serving a datasource
   * without them.
   */
  @Test
  void capabilitiesTheDatasourceLacksEndWithTheirNotSupportedError() throws Exception {
    // The server on this port serves Bare, which has none of the optional capabilities.
    int barePort = TestDatabase.freePort();
    RdbmsServer bareServer = new RdbmsServer(barePort, new Bare());
    bareServer.start();
    // Each expected error code is paired with the command and options that call the capability it
    // refuses. The entries are independent, so the unspecified iteration order of Map.of does not
    // matter.
    Map<SdkErrorCode, String[]> calls = Map.of(
        SdkErrorCode.QLE_NOT_SUPPORTED, new String[] {"QUERY_EXTRACTION", "-st", "2024-01-01", "-et", "2024-02-01"},
        SdkErrorCode.CUSTOM_FIELD_EXTRACTION_NOT_SUPPORTED, new String[] {"CUSTOM_FIELD_EXTRACTION"},
        SdkErrorCode.POLICY_EXTRACTION_NOT_SUPPORTED, new String[] {"POLICY_EXTRACTION"},
        SdkErrorCode.DIRECT_LINEAGE_EXTRACTION_NOT_SUPPORTED, new String[] {"DIRECT_LINEAGE_EXTRACTION"});
    try {
      // The whole message is compared: the INTERNAL status followed by the code's description,
      // with nothing added.
      calls.forEach((code, args) -> assertEquals("INTERNAL: " + code.getDescription(),
          assertThrows(StatusRuntimeException.class, () -> run(barePort, conf, args)).getMessage()));
    } finally {
      bareServer.stop();
    }
  }

  /**
   * Only what every RDBMS datasource has, taken from the example.
   */
  private static final class Bare implements RdbmsDatasource<PostgresRdbmsConfiguration> {
    /**
     * Every method delegates to the example, so verification and configuration behave as in the
     * full datasource.
     */
    private final PostgresRdbmsDatasource example = new PostgresRdbmsDatasource();

    @Override
    public PostgresRdbmsConfiguration createConfiguration() {
      return example.createConfiguration();
    }

    @Override
    public void validate(PostgresRdbmsConfiguration configuration) throws ConnectorException {
      example.validate(configuration);
    }

    @Override
    public void validate(PostgresRdbmsConfiguration configuration, Auth auth) throws ConnectorException {
      example.validate(configuration, auth);
    }

    @Override
    public String getName() {
      return example.getName();
    }

    @Override
    public String getVersion() {
      return example.getVersion();
    }

    @Override
    public RdbmsApplicationConfiguration getApplicationConfiguration() {
      return example.getApplicationConfiguration();
    }
  }

  /**
   * The sync commands send the contents of the files their options name.
   */
  @Test
  void syncCommandsSendTheirFiles() throws Exception {
    // Recording keeps what its sync methods receive, and the assertions read it after the server
    // stops.
    Recording recording = new Recording();
    int syncPort = TestDatabase.freePort();
    RdbmsServer syncServer = new RdbmsServer(syncPort, recording);
    syncServer.start();
    try {
      // A simple username and password that the sync methods will receive.
      Path auth = Files.writeString(folder.resolve("auth.json"), "{\"simple\": {\"username\": \"u\", \"password\": \"p\"}}");
      // Three targets: a schema, a table given as catalog.schema.table, and a column given as
      // schema.table.column.
      Path updates = Files.writeString(folder.resolve("updates.json"), "[{\"schemaId\": \"rdbms_hr\", "
          + "\"fieldName\": \"steward\", \"value\": \"Ada\"}, {\"tableId\": \"db.rdbms_sales.orders\", "
          + "\"fieldName\": \"tier\", \"value\": \"gold\"}, {\"columnId\": \"rdbms_sales.orders.amount\", "
          + "\"fieldName\": \"unit\", \"value\": \"EUR\"}]");
      // The file ends with a newline, and the expected apiId has none, so the value is trimmed
      // when it is read.
      Path apiId = Files.writeString(folder.resolve("apiId.txt"), "mask-pii\n");
      Path syncValues = Files.writeString(folder.resolve("syncValues.json"),
          "[{\"objectId\": \"rdbms_sales.customer\", \"columnIds\": [\"email\", \"name\"]}]");

      // The custom field sync writes customFieldSync.txt on success.
      Path out = run(syncPort, conf, "CUSTOM_FIELD_SYNC", "-a", auth.toString(), "-u", updates.toString());
      assertTrue(Files.exists(out.resolve("customFieldSync.txt")));
      // -r is a bare flag; it arrives as revoke = true.
      run(syncPort, conf, "POLICY_SYNC", "-a", auth.toString(), "-r", "-id", apiId.toString(),
          "-s", syncValues.toString());
    } finally {
      syncServer.stop();
    }

    // The column id's three parts are read as schema.table.column, so its table has no catalog,
    // unlike the three-part table id that includes db.
    TableId orders = new TableId(new Name("rdbms_sales"), new Name("orders"));
    assertEquals(List.of(new CustomFieldValue(new SchemaId(new Name("rdbms_hr")), "steward", "Ada"),
        new CustomFieldValue(new TableId(new Name("db"), new Name("rdbms_sales"), new Name("orders")), "tier", "gold"),
        new CustomFieldValue(new ColumnId(orders, new Name("amount")), "unit", "EUR")), recording.updates);
    TableId customer = new TableId(new Name("rdbms_sales"), new Name("customer"));
    // The credentials are recorded once per call, in call order: the custom field sync adds u and
    // p, then the policy sync adds u, p, the apiId and the revoke flag.
    assertEquals(List.of("u", "p", "u", "p", "mask-pii", "true"), recording.seen);
    // Column ids are given relative to their object, so "email" becomes the email column of
    // rdbms_sales.customer.
    assertEquals(List.of(new PolicyObject(customer, List.of(new ColumnId(customer, new Name("email")),
        new ColumnId(customer, new Name("name"))))), recording.syncValues);
  }

  private static final class Recording extends PostgresRdbmsDatasource
      implements CustomFieldSync<PostgresRdbmsConfiguration>, PolicySync<PostgresRdbmsConfiguration> {
    /**
     * seen collects values across both sync calls, while updates and syncValues each keep the
     * single list they received.
     */
    private final List<String> seen = new ArrayList<>();
    private List<CustomFieldValue> updates;
    private List<PolicyObject> syncValues;

    @Override
    public void customFieldSync(PostgresRdbmsConfiguration configuration, Auth auth, List<CustomFieldValue> updates) {
      // The cast assumes the simple mechanism that auth.json declares; any other mechanism would
      // throw a ClassCastException here.
      seen.addAll(List.of(((Simple) auth.getMechanism()).getUsername(), ((Simple) auth.getMechanism()).getPassword()));
      this.updates = updates;
    }

    @Override
    public void policySync(PostgresRdbmsConfiguration configuration, Auth auth, String apiId,
                           List<PolicyObject> syncValues, boolean revoke) {
      seen.addAll(List.of(((Simple) auth.getMechanism()).getUsername(), ((Simple) auth.getMechanism()).getPassword(),
          apiId, String.valueOf(revoke)));
      this.syncValues = syncValues;
    }
  }

  private static Request request(String configuredUser, String authUser) {
    // Only jdbc_uri and username are set, with no password.
    ProtobufConfiguration configuration = ProtobufConfiguration.newBuilder()
        .putParameters("jdbc_uri", ParameterValue.newBuilder().setText(uri).build())
        .putParameters("username", ParameterValue.newBuilder().setText(configuredUser).build())
        .build();
    // The gRPC Auth and Simple types are fully qualified because the core types imported above
    // have the same names.
    return Request.newBuilder().setConfiguration(configuration)
        .setAuth(raltaro.sdk.grpc.common.auth.Auth.newBuilder().setSimple(
            raltaro.sdk.grpc.common.auth.Simple.newBuilder().setUsername(authUser)))
        .build();
  }

  private static Path run(Path configuration, String... command) throws Exception {
    // Runs the command against the main server.
    return run(port, configuration, command);
  }

  private static Path run(int serverPort, Path configuration, String... command) throws Exception {
    // Each run gets a fresh output directory.
    Path out = Files.createTempDirectory(folder, "out");
    List<String> args = new ArrayList<>(List.of("-p", String.valueOf(serverPort), "-co", configuration.toString(),
        "-o", out.toString()));
    args.addAll(List.of(command));
    AbstractRDBMSClient.main(args.toArray(new String[0]));
    return out;
  }

  /**
   * A one-method interface, so that lambdas and method references such as RdbmsConnectorTest::name
   * fit it.
   */
  private interface Field {
    String of(JsonObject item);
  }

  /**
   * The writer stores each message's fields as gson sees them: id_, name_, original_ and so on.
   */
  private static List<String> lines(Path out, String file, Field field) throws Exception {
    // A missing file throws, which is why the function check above asserts that the file does not
    // exist instead of reading it.
    return Files.readAllLines(out.resolve(file)).stream()
        .map(line -> field.of(JsonParser.parseString(line).getAsJsonObject())).collect(Collectors.toList());
  }

  private static List<String> tables(Path out) throws Exception {
    // Prints the id plus the type's name, such as "TABLE" or "VIEW".
    return lines(out, "table.txt", t -> id(t.getAsJsonObject("id_")) + " "
        + t.getAsJsonObject("type_").get("name_").getAsString());
  }

  /**
   * The dotted name of an id: its catalog, schema and name as far as it has them.
   */
  private static String id(JsonObject id) {
    // For example, {"schema_":{"original_":"rdbms_sales"},"name_":{"original_":"orders"}} has no
    // catalog and gives "rdbms_sales.orders".
    List<String> parts = new ArrayList<>();
    for (String part : List.of("databaseCatalog_", "schema_", "name_")) {
      JsonElement name = id.get(part);
      if (name != null) {
        parts.add(name.getAsJsonObject().get("original_").getAsString());
      }
    }
    return String.join(".", parts);
  }

  private static String name(JsonObject column) {
    // Accepts either a column, whose name sits under id_, or an id itself, such as a foreign key
    // reference.
    JsonObject id = column.has("id_") ? column.getAsJsonObject("id_") : column;
    return id.getAsJsonObject("name_").get("original_").getAsString();
  }
}
