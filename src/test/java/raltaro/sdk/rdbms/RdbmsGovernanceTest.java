/*
 * Creates its own PostgreSQL database from the example script and the capabilities script, serves
 * the Postgres example datasource from an RdbmsServer, and calls the query, custom field, policy
 * and lineage commands through the RDBMS client. Input files for the sync commands are taken from
 * the /rdbms test resources. The sync tests change the database, and their results are checked
 * with plain JDBC queries against PostgreSQL's catalog functions. The helpers at the end reduce
 * each JSON output line to a string.
 */
package raltaro.sdk.rdbms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.example.rdbms.PostgresRdbmsDatasource;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.server.RdbmsServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.grpc.StatusRuntimeException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example RDBMS connector's query log, custom fields, policies and lineage, served by the SDK's
 * server and called by the rdbms grpcClient with the input files shipped beside the example.
 */
class RdbmsGovernanceTest {
  /**
   * The database name differs from the one RdbmsConnectorTest uses, so the writes made here do not
   * reach that database.
   */
  private static final String DB = "raltaro_rdbms_governance";
  private static RdbmsServer server;
  private static int port;
  private static String uri;
  private static Path conf;

  @TempDir
  static Path folder;

  @BeforeAll
  static void start() throws Exception {
    // The two scripts are loaded in this order into the same database.
    uri = TestDatabase.create(DB, "/rdbms/example.sql", "/rdbms/capabilities.sql");
    conf = TestDatabase.configuration(folder, uri);
    port = TestDatabase.freePort();
    server = new RdbmsServer(port, new PostgresRdbmsDatasource());
    server.start();
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  /**
   * The range holds its ends: 14:00 IST is the first entry's 08:30 UTC, and 2024-03-20 is that
   * day's midnight in UTC, before the last entry.
   */
  @Test
  void queryExtractionKeepsTheTimeRangeUpToTheLimit() throws Exception {
    // The start time carries a zone, and the end is a bare date.
    Path out = run("QUERY_EXTRACTION", "-st", "2024-01-05 14:00:00.000 IST", "-et", "2024-03-20");
    // Each line holds the query text, the user, the start time in seconds and the default schema.
    // The entries appear in time order.
    assertEquals(List.of("SELECT full_name FROM employee postgres 1704443400 " + DB + ".rdbms_hr",
        "SELECT * FROM customer WHERE id = 1 reporting 1704448800 " + DB + ".rdbms_sales",
        "UPDATE orders SET paid = true WHERE id = 2 postgres 1707670800 " + DB + ".rdbms_sales"),
        lines(out, "queryLog.txt", q -> q.get("queryText_").getAsString() + " " + q.get("userName_").getAsString()
            + " " + q.getAsJsonObject("startTime_").get("seconds_") + " " + id(q.getAsJsonObject("defaultSchema_"))));

    // -l 2 keeps the first two entries of the range.
    out = run("QUERY_EXTRACTION", "-st", "2024-01-01", "-et", "2024-12-31", "-l", "2");
    assertEquals(List.of("SELECT full_name FROM employee", "SELECT * FROM customer WHERE id = 1"),
        lines(out, "queryLog.txt", q -> q.get("queryText_").getAsString()));

    // A slashed date is not an accepted format. The error's description includes the value that
    // was refused.
    StatusRuntimeException refused = assertThrows(StatusRuntimeException.class,
        () -> run("QUERY_EXTRACTION", "-st", "05/01/2024", "-et", "2024-12-31"));
    assertEquals("INTERNAL: " + SdkErrorCode.UNSUPPORTED_DATE_FORMAT.getDescription("05/01/2024"),
        refused.getMessage());
  }

  @Test
  void customFieldsAreTheCommentsOfTheSchemasAndSyncWritesThem() throws Exception {
    // The custom fields here are the database comments on the schema, the table and the column,
    // all under the field name "comment".
    Path out = run("CUSTOM_FIELD_EXTRACTION", "-s", "rdbms_hr");
    assertEquals(List.of(DB + ".rdbms_hr comment=Staff", DB + ".rdbms_hr.employee comment=Everyone on the payroll",
        DB + ".rdbms_hr.employee.full_name comment=First and last name"), lines(out, "customFieldValue.txt",
            v -> objectId(v) + " " + v.get("fieldName_").getAsString() + "=" + v.get("value_").getAsString()));

    out = run("CUSTOM_FIELD_SYNC", "-a", shipped("auth.json"), "-u", shipped("updates.json"));
    assertTrue(Files.exists(out.resolve("customFieldSync.txt")));
    // In PostgreSQL, || with a NULL operand gives NULL, so a single missing comment fails the
    // whole comparison. The third part is the comment on column number 4 of employee.
    assertEquals("What the database logs|Each rep's sales|Monthly, in EUR",
        query("SELECT obj_description('rdbms_audit'::regnamespace, 'pg_namespace') || '|' "
            + "|| obj_description('rdbms_hr.rep_sales'::regclass, 'pg_class') || '|' "
            + "|| col_description('rdbms_hr.employee'::regclass, 4)"));
  }

  /**
   * The role of example's capabilities.sql may read rdbms_sales.customer whole.
   */
  @Test
  void policySyncGrantsAndRevokesWhatPolicyExtractionSees() throws Exception {
    // Without -r this command grants.
    String[] sync = {"POLICY_SYNC", "-a", shipped("auth.json"), "-id", shipped("apiId.txt"),
        "-s", shipped("syncValues.json")};
    // Each has_column_privilege result is turned into the text true or false and joined with a
    // space.
    String privileges = "SELECT has_column_privilege('rdbms_reader', 'rdbms_sales.orders', 'id', 'SELECT') "
        + "|| ' ' || has_column_privilege('rdbms_reader', 'rdbms_sales.orders', 'amount', 'SELECT') "
        + "|| ' ' || has_column_privilege('rdbms_reader', 'rdbms_sales.orders', 'paid', 'SELECT')";
    run(sync);
    // After the grant, id and amount are readable and paid is not.
    assertEquals("true true false", query(privileges));

    Path out = run("POLICY_EXTRACTION", "-s", "rdbms_sales");
    // objects starts each entry with a space, hence the space after the colon. customer's empty
    // column list stands for the whole table.
    assertEquals(List.of("rdbms_reader: " + DB + ".rdbms_sales.customer[] " + DB + ".rdbms_sales.orders[id, amount]"),
        lines(out, "policy.txt", p -> p.get("apiId_").getAsString() + ":" + objects(p)));

    List<String> revoke = new ArrayList<>(List.of(sync));
    // The same files with -r revoke what the first run granted.
    revoke.add("-r");
    out = run(revoke.toArray(new String[0]));
    assertTrue(Files.exists(out.resolve("policySync.txt")));
    // After the revoke, all three columns are unreadable again.
    assertEquals("false false false", query(privileges));
  }

  @Test
  void lineageLinksTheViewsOutsideTheExcludedSchemaToTheirSources() throws Exception {
    // The excluded schema is dropped only as a target: rdbms_sales.orders still appears as a
    // source of the view in rdbms_hr.
    Path out = run("DIRECT_LINEAGE_EXTRACTION", "-s", DB + ".rdbms_sales", "-i", "false");
    assertEquals(List.of(DB + ".rdbms_hr.employee " + DB + ".rdbms_sales.orders -> " + DB + ".rdbms_hr.rep_sales"),
        lines(out, "lineageEdge.txt", e -> ids(e.getAsJsonArray("sourceTableIds_")) + " -> "
            + id(e.getAsJsonObject("targetTableId_"))));
  }

  private static Path run(String... command) throws Exception {
    // Each run writes into a new output directory.
    Path out = Files.createTempDirectory(folder, "out");
    List<String> args = new ArrayList<>(List.of("-p", String.valueOf(port), "-co", conf.toString(),
        "-o", out.toString()));
    args.addAll(List.of(command));
    AbstractRDBMSClient.main(args.toArray(new String[0]));
    return out;
  }

  private static String shipped(String file) throws Exception {
    // The resource's file path, passed to the client as an option value.
    return Paths.get(RdbmsGovernanceTest.class.getResource("/rdbms/" + file).toURI()).toString();
  }

  private static String query(String sql) throws Exception {
    // Connects as postgres with an empty password. The query must return at least one row, since
    // only the first row's first column is read.
    try (Connection connection = DriverManager.getConnection(uri, "postgres", "");
         Statement statement = connection.createStatement();
         ResultSet rs = statement.executeQuery(sql)) {
      rs.next();
      return rs.getString(1);
    }
  }

  /**
   * The writer stores each message's fields as gson sees them: queryText_, name_, original_ and so
   * on.
   */
  private static List<String> lines(Path out, String file, Function<JsonObject, String> field) throws Exception {
    return Files.readAllLines(out.resolve(file)).stream()
        .map(line -> field.apply(JsonParser.parseString(line).getAsJsonObject())).collect(Collectors.toList());
  }

  /**
   * The one object a custom field value is on.
   */
  private static String objectId(JsonObject value) {
    JsonObject object = value.getAsJsonObject("objectId_");
    // A column's id holds a tableId_ beside its own name_, so the table's dotted id is prefixed to
    // the column name, as in ...rdbms_hr.employee.full_name.
    return object.has("tableId_") ? id(object.getAsJsonObject("tableId_")) + "." + id(object) : id(object);
  }

  private static String objects(JsonObject policy) {
    // Each object adds a space, its id and its column list as printed by List.toString, for
    // example " db.rdbms_sales.orders[id, amount]", or "[]" when it has no columns.
    StringBuilder objects = new StringBuilder();
    for (JsonElement object : policy.getAsJsonArray("objects_")) {
      List<String> columns = new ArrayList<>();
      object.getAsJsonObject().getAsJsonArray("columnIds_")
          .forEach(column -> columns.add(id(column.getAsJsonObject())));
      objects.append(" ").append(id(object.getAsJsonObject().getAsJsonObject("objectId_"))).append(columns);
    }
    return objects.toString();
  }

  private static String ids(Iterable<JsonElement> ids) {
    List<String> names = new ArrayList<>();
    // The source ids are joined with single spaces, in the order the array gives them.
    ids.forEach(id -> names.add(id(id.getAsJsonObject())));
    return String.join(" ", names);
  }

  /**
   * The dotted name of an id: its catalog, schema and name as far as it has them.
   */
  private static String id(JsonObject id) {
    // For example, an id with schema_ rdbms_hr and name_ employee gives "rdbms_hr.employee"; parts
    // the id lacks are skipped.
    List<String> parts = new ArrayList<>();
    for (String part : List.of("databaseCatalog_", "schema_", "name_")) {
      JsonElement name = id.get(part);
      if (name != null) {
        parts.add(name.getAsJsonObject().get("original_").getAsString());
      }
    }
    return String.join(".", parts);
  }
}
