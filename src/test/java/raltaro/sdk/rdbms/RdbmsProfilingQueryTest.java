/*
 * Starts the example PostgreSQL datasource behind an RdbmsServer on a free port once for the
 * class. It then drives table sampling, column profiling, custom profiling and the query service,
 * and checks the results against the example database. Calls the command-line client offers go
 * through run, which writes each response as one gson line into a fresh output folder that only
 * reads back. The custom profiling calls and session ending go through the blocking stub on a
 * channel to the same port. The server, channel, port, URI and configuration file are static state
 * set by start before any test and released by stop.
 */
package raltaro.sdk.rdbms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.example.rdbms.PostgresRdbmsConfiguration;
import raltaro.sdk.example.rdbms.PostgresRdbmsDatasource;
import raltaro.sdk.grpc.common.ParameterValue;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.grpc.common.auth.Simple;
import raltaro.sdk.rdbms.grpc.RdbmsGrpc;
import raltaro.sdk.rdbms.grpc.client.AbstractRDBMSClient;
import raltaro.sdk.rdbms.grpc.profiling.Column;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.ColumnRequest;
import raltaro.sdk.rdbms.grpc.profiling.CustomColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.CustomStatistics;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableRequest;
import raltaro.sdk.rdbms.grpc.profiling.TableRequest;
import raltaro.sdk.rdbms.grpc.query.EndSessionRequest;
import raltaro.sdk.rdbms.grpc.query.Metadata;
import raltaro.sdk.rdbms.grpc.query.QueryRequest;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.grpc.query.QueryResultObject;
import raltaro.sdk.rdbms.grpc.query.StreamData;
import raltaro.sdk.rdbms.grpc.server.RdbmsServer;
import raltaro.sdk.rdbms.profiling.column.ColumnProfiler;

import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.TextFormat;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The example's profiling, custom profiling and query service, served by the SDK's server and
 * called by the rdbms grpcClient or, for the calls no command offers, the generated stub.
 */
class RdbmsProfilingQueryTest {
  /**
   * Name of the database TestDatabase creates and loads from the example script; also used as the
   * prefix in the database.schema names some requests send.
   */
  private static final String DB = "raltaro_rdbms_profiling";
  private static RdbmsServer server;
  private static ManagedChannel channel;
  private static RdbmsGrpc.RdbmsBlockingStub stub;
  private static int port;
  private static String uri;
  /**
   * Configuration file written into the temporary folder for the created database's URI; each
   * client run passes it with -co.
   */
  private static Path conf;

  @TempDir
  static Path folder;

  @BeforeAll
  static void start() throws Exception {
    // Creation and loading come first because the configuration file and the stub requests both
    // need the URI it returns.
    uri = TestDatabase.create(DB, "/rdbms/example.sql");
    conf = TestDatabase.configuration(folder, uri);
    port = TestDatabase.freePort();
    // The datasource is subclassed only to make the URI-taking columnProfiler overload throw on an
    // empty URI, so customColumnProfiling fails if it forwards a request's absent URI as an empty
    // string instead of using the overload without one.
    server = new RdbmsServer(port, new PostgresRdbmsDatasource() {
      /** Refuses the empty URI that a request without one must not bring to this overload. */
      @Override
      public ColumnProfiler columnProfiler(PostgresRdbmsConfiguration configuration,
          raltaro.sdk.core.request.auth.Auth auth, String jdbcUri) throws ConnectorException {
        if ("".equals(jdbcUri)) {
          throw new ConnectorException("empty JDBC URI");
        }
        // Any other URI goes to the example's own profiler unchanged.
        return super.columnProfiler(configuration, auth, jdbcUri);
      }
    });
    server.start();
    // One plaintext channel to the server's port serves every stub call in all tests.
    channel = ManagedChannelBuilder.forAddress("localhost", port).usePlaintext().build();
    stub = RdbmsGrpc.newBlockingStub(channel);
  }

  @AfterAll
  static void stop() {
    // shutdownNow drops any call still open rather than waiting for it.
    channel.shutdownNow();
    server.stop();
  }

  @Test
  void tableSamplingHidesTheSensitiveColumns() throws Exception {
    // email is given both as a column and after -sc, and it is the column that comes back hidden;
    // -ss 2 matches the two rows reported as sampled.
    Path out = run("TABLE_SAMPLING", "-s", "rdbms_sales", "-t", "customer", "-c", "id", "name", "email",
        "-sc", "email", "-ss", "2");

    JsonObject response = only(out, "tableProfilingResult.txt");
    List<String> rows = new ArrayList<>();
    // Each row's values are kept as their JSON array text; sorting them below makes the check
    // independent of the order rows were sampled in.
    response.getAsJsonArray("rowSamples_").forEach(row -> rows.add(row.getAsJsonObject().get("values_").toString()));
    assertEquals(List.of("[\"1\",\"Grace Hopper\",\"[[HIDDEN]]\"]", "[\"2\",\"Edsger Dijkstra\",\"[[HIDDEN]]\"]"),
        rows.stream().sorted().collect(Collectors.toList()));
    Map<String, String> summaries = new TreeMap<>();
    response.getAsJsonArray("columnSummaries_").forEach(s -> summaries.put(
        s.getAsJsonObject().getAsJsonObject("column_").get("name_").getAsString(),
        s.getAsJsonObject().get("numberOfValues_") + "/" + s.getAsJsonObject().get("numberOfDistinctValues_")));
    // The hidden email column reports zero values and zero distinct values, while id and name each
    // count their two sampled values, both distinct.
    assertEquals(Map.of("email", "0/0", "id", "2/2", "name", "2/2"), summaries);
    // Both rows of the table were sampled.
    assertEquals("2 false", response.get("numberOfRowsSampled_") + " " + response.get("hasMore_"));
  }

  @Test
  void columnProfilingOfANumericAndATextColumn() throws Exception {
    // With -ss 2 only two of the three orders are read, which the hasMore check and the two-entry
    // distribution show.
    JsonObject amount = only(run("COLUMN_PROFILING", "-s", "rdbms_sales", "-t", "orders", "-c", "amount",
        "-ty", "numeric(12,2)", "-ss", "2"), "columnProfilingResult.txt");
    // Three rows, two sampled.
    assertTrue(amount.get("hasMore_").getAsBoolean());
    assertEquals("{\"1500.00\":1,\"250.50\":1}", distribution(amount));
    // The mean of 250.50 and 1500.00 is 875.25; each lies 624.75 from it, and 883.53 equals sqrt(2
    // × 624.75² / (2 − 1)), the sample form with n − 1; the population form would give 624.75.
    assertEquals("count=2 nulls=0 distinct=2 min=250.50 max=1500.00 mean=875.2500000000000000 "
        + "stddev=883.529923092591", statistics(amount));

    // Here the schema is given as database.schema and no -ss is passed; both of the column's rows
    // are read, so hasMore is false.
    JsonObject email = only(run("COLUMN_PROFILING", "-s", DB + ".rdbms_sales", "-t", "customer", "-c", "email",
        "-ty", "varchar"), "columnProfilingResult.txt");
    assertEquals("false {\"grace@example.com\":1}", email.get("hasMore_") + " " + distribution(email));
    // One of the two emails is null, so the count of 2 includes it while distinct and the
    // distribution count only the one address; its 17 characters give equal min, max and mean
    // lengths.
    assertEquals("count=2 nulls=1 distinct=1 minLength=17 maxLength=17 meanLength=17.0000000000000000",
        statistics(email));
  }

  @Test
  void customTableProfilingSendsTheColumnsOfTheSample() {
    // Column ids 1 to 3 are expected back as the response schema; salary is listed as sensitive,
    // and request id 9 and sample size 1 reappear in the response.
    TableRequest table = TableRequest.newBuilder().setId(9).setSchema(DB + ".rdbms_hr").setTable("employee")
        .addColumns(column(1, "id")).addColumns(column(2, "full_name")).addColumns(column(3, "salary"))
        .addSensitiveColumns(column(3, "salary")).setSampleSize(1).setPopulationSize(10).setTimeout(60).build();
    // The stub returns an iterator over the streamed responses; copying it drains the stream, and
    // here the one table request yields one response.
    List<CustomTableProfilingResponse> responses = ImmutableList.copyOf(stub.customTableProfiling(
        CustomTableProfilingRequest.newBuilder().setConfiguration(configuration())
            .addTableRequests(CustomTableRequest.newBuilder().setRequest(table)).build()));

    assertEquals(1, responses.size());
    assertEquals(List.of("1 id", "2 full_name", "3 salary"), responses.get(0).getSchemaList().stream()
        .map(c -> c.getId() + " " + c.getName()).collect(Collectors.toList()));
    // One of the two employees, and the table holds more.
    List<String> row = responses.get(0).getResponse().getRowSamples(0).getValuesList();
    // Which employee is sampled is not fixed, so either row is accepted, each with salary hidden.
    assertTrue(List.of(List.of("1", "Ada Byron", "[[HIDDEN]]"), List.of("2", "Alan Kay", "[[HIDDEN]]")).contains(row));
    assertEquals("9 1 true", responses.get(0).getResponse().getId() + " "
        + responses.get(0).getResponse().getNumberOfRowsSampled() + " " + responses.get(0).getResponse().getHasMore());
  }

  /**
   * With an auth and no JDBC URI, the service calls the overload without one: the configured URI is used.
   */
  @Test
  void customColumnProfilingRunsTheRequestsStatistics() {
    // No JDBC URI is set on the request; the configuration's jdbc_uri must reach the profiler
    // through the overload without one, since the overridden overload would throw on an empty URI.
    ColumnProfilingResponse response = ImmutableList.copyOf(stub.customColumnProfiling(
        CustomColumnProfilingRequest.newBuilder().setConfiguration(configuration())
            .setAuth(Auth.newBuilder().setSimple(Simple.newBuilder().setUsername("postgres")))
            .setRequest(ColumnRequest.newBuilder().setSchema("rdbms_sales").setTable("orders").setColumn("amount")
                .setType("numeric").setSampleSize(100).setTimeout(60))
            .setStatistics(CustomStatistics.newBuilder().setNumeric("SELECT percentile_disc(0.5) WITHIN GROUP"
                + " (ORDER BY <column>) AS median FROM (SELECT <column> FROM <table> LIMIT :sampleSize) AS s;"))
            .build())).get(0);

    // percentile_disc(0.5) over 80.00, 250.50 and 1500.00 picks the first value whose cumulative
    // share reaches one half: 80.00 stands at 1/3, 250.50 at 2/3, so the median is 250.50.
    // Clearing the distribution leaves only the statistics in the printed text.
    assertEquals("statistics { name: \"median\" value: \"250.50\" }",
        TextFormat.shortDebugString(response.toBuilder().clearDistribution().build()));
    // The distribution is still built from the sampled values, one count for each of the three
    // amounts.
    assertEquals(Map.of("1500.00", 1L, "250.50", 1L, "80.00", 1L), response.getDistributionMap());
  }

  /**
   * The connector's first session is 1; the facilitator gives the driver the request's row limit.
   */
  @Test
  void queryServiceRunsQueriesOnANewSessionAndAgainOnIt() throws Exception {
    // Without -sid the client asks for a new session; the connector numbers its first one 1, which
    // the following runs reuse with -sid 1.
    assertEquals(List.of("beginResultSet", "id int4", "name text", "endOfMetadata", "1", "Grace Hopper", "endOfRow",
            "2", "Edsger Dijkstra", "endOfRow", "endOfResultSet"),
        objects(run("QUERY_SERVICE", "-q", "SELECT id, name FROM rdbms_sales.customer ORDER BY id")));
    // An UPDATE yields an update count in place of projections and no rows; one order had paid
    // null.
    assertEquals(List.of("beginResultSet", "updateCount 1", "endOfMetadata", "endOfResultSet"), objects(run(
        "QUERY_SERVICE", "-q", "UPDATE rdbms_sales.orders SET paid = true WHERE paid IS NULL", "-sid", "1")));
    // After the update in the same session, the count of paid orders is 2.
    assertEquals(List.of("beginResultSet", "count int8", "endOfMetadata", "2", "endOfRow", "endOfResultSet"),
        objects(run("QUERY_SERVICE", "-q", "SELECT count(*) FROM rdbms_sales.orders WHERE paid", "-sid", "1")));

    // Limit 1 on a query over all orders must cut the result to one row, counted by its endOfRow
    // markers across every streamed response.
    List<QueryResponse> limited = ImmutableList.copyOf(stub.query(QueryRequest.newBuilder().setSessionId(1)
        .setQuery("SELECT id FROM rdbms_sales.orders ORDER BY id").setLimit(1).build()));
    assertEquals(1, limited.stream().flatMap(r -> r.getQueryResult().getObjectsList().stream())
        .filter(o -> o.hasEndOfRow()).count());

    stub.endSession(EndSessionRequest.newBuilder().setSessionId(1).build());
    // Once the session is ended, a query on its id is answered with restart set instead of
    // results.
    assertTrue(stub.query(QueryRequest.newBuilder().setSessionId(1).setQuery("SELECT 1").build()).next().getRestart());
  }

  private static Path run(String... command) throws Exception {
    // A fresh directory under the class's temp folder per run keeps runs apart, since every run
    // writes the same file names.
    Path out = Files.createTempDirectory(folder, "out");
    // Port, configuration and output folder come first, then the command name and its options.
    List<String> args = new ArrayList<>(List.of("-p", String.valueOf(port), "-co", conf.toString(), "-o", out.toString()));
    args.addAll(List.of(command));
    AbstractRDBMSClient.main(args.toArray(new String[0]));
    return out;
  }

  /**
   * The one response the file holds, as gson wrote it: fields named id_, values_ and so on.
   */
  private static JsonObject only(Path out, String file) throws Exception {
    List<String> lines = Files.readAllLines(out.resolve(file));
    // Exactly one line is expected, so a run that wrote several responses fails here.
    assertEquals(1, lines.size());
    return JsonParser.parseString(lines.get(0)).getAsJsonObject();
  }

  private static String distribution(JsonObject profile) {
    // gson nests the distribution's entries under mapData; they are compared as JSON text in the
    // order gson writes them.
    return profile.getAsJsonObject("distribution_").get("mapData").toString();
  }

  private static String statistics(JsonObject profile) {
    List<String> statistics = new ArrayList<>();
    // Statistics are joined in the order the response lists them, as name=value pairs separated by
    // spaces.
    profile.getAsJsonArray("statistics_").forEach(s -> statistics.add(
        s.getAsJsonObject().get("name_").getAsString() + "=" + s.getAsJsonObject().get("value_").getAsString()));
    return String.join(" ", statistics);
  }

  /**
   * Each streamed object in short: a delimiter's name, a projection's name and type, an update
   * count, or a value.
   */
  private static List<String> objects(Path out) throws Exception {
    List<String> objects = new ArrayList<>();
    for (JsonElement object : only(out, "queryServiceResponse.txt").getAsJsonObject("response_")
        .getAsJsonArray("objects_")) {
      // objectCase_ holds the field number of the object's set case; any case other than data is a
      // delimiter, named by its position in the list below.
      int kind = object.getAsJsonObject().get("objectCase_").getAsInt();
      JsonObject data = object.getAsJsonObject().getAsJsonObject("object_");
      if (kind != QueryResultObject.DATA_FIELD_NUMBER) {
        objects.add(List.of("", "", "endOfResultSet", "endOfMetadata", "endOfRow", "beginResultSet").get(kind));
      } else if (data.get("dataCase_").getAsInt() == StreamData.ROWDATA_FIELD_NUMBER) {
        objects.add(data.getAsJsonObject("data_").get("data_").getAsString());
      } else if (data.getAsJsonObject("data_").get("metadataCase_").getAsInt() == Metadata.UPDATECOUNT_FIELD_NUMBER) {
        objects.add("updateCount " + data.getAsJsonObject("data_").get("metadata_").getAsString());
      } else {
        JsonObject projection = data.getAsJsonObject("data_").getAsJsonObject("metadata_");
        objects.add(projection.get("name_").getAsString() + " " + projection.get("type_").getAsString());
      }
    }
    return objects;
  }

  private static ProtobufConfiguration configuration() {
    // Requests sent through the stub carry the database URI and user as text parameters, since
    // they bypass the configuration file the client reads.
    return ProtobufConfiguration.newBuilder()
        .putParameters("jdbc_uri", ParameterValue.newBuilder().setText(uri).build())
        .putParameters("username", ParameterValue.newBuilder().setText("postgres").build())
        .build();
  }

  private static Column column(long id, String name) {
    return Column.newBuilder().setId(id).setName(name).build();
  }
}
