/*
 * Tests ConcreteQueryExecutor with a QueryFacilitator that opens PostgreSQL connections. A session
 * is started from an empty configuration, and each query runs in a session whose output streams
 * through a QueryResponseStream to an observer that records the responses. The query helper turns
 * the recorded responses into short text, so the tests can compare the streamed objects in order.
 * The database is created once with a kinds table that covers many column types, holding one full
 * row and one all-NULL row, and an empty ledger table. One test runs ConcreteSessionManager on its
 * own to check how idle sessions are expunged.
 */
package raltaro.sdk.rdbms.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.query.datasource.QueryFacilitator;
import raltaro.sdk.rdbms.query.jvm.GarbageCollector;
import raltaro.sdk.rdbms.query.models.QueryRequest;
import raltaro.sdk.rdbms.query.service.ConcreteQueryExecutor;
import raltaro.sdk.rdbms.query.session.ConcreteSessionManager;
import raltaro.sdk.rdbms.query.session.TaskScheduler;
import raltaro.sdk.rdbms.query.stream.QueryResponseStream;
import raltaro.sdk.util.jdbc.connection.Connection;

import com.google.protobuf.TextFormat;

import io.grpc.stub.StreamObserver;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Queries run through ConcreteQueryExecutor with a connector's QueryFacilitator, streamed into
 * QueryResponseStream.
 */
class QueryExecutorTest {
  /**
   * The anonymous Configuration sets nothing and is only handed to startSession.
   */
  private static final Configuration CONFIGURATION = new Configuration() { };
  private static String uri;

  @BeforeAll
  static void database() throws Exception {
    uri = TestDatabase.create("raltaro_query");
    try (java.sql.Connection connection = DriverManager.getConnection(uri, "postgres", "")) {
      // The PostgreSQL driver accepts several statements in one execute; DEFAULT VALUES gives the
      // second kinds row a NULL in every column, because no column has a default.
      connection.createStatement().execute("CREATE TABLE kinds (b boolean, sm smallint, i int, bi bigint,"
          + " r real, d float8, n numeric, c char(3), v varchar, t text, by bytea, dt date, tm time,"
          + " ts timestamp, ar int[], u uuid, x xml);"
          + "INSERT INTO kinds VALUES (true, 7, 42, 9000000000, 1.5, 2.25, 12.345, 'ab', 'v', 't', '\\x0102',"
          + " '2020-01-02', '10:30:00', '1969-12-31 23:59:58.5', '{1,2}',"
          + " 'a1b2c3d4-0000-0000-0000-000000000000', '<a/>');"
          + "INSERT INTO kinds DEFAULT VALUES;"
          + "CREATE TABLE ledger (a int)");
    }
  }

  /** The connector's part: PostgreSQL connections opened with DriverManager. */
  private static QueryFacilitator postgres(boolean autoCommit) {
    // Both overloads return a new connection on every call, and the Auth argument is ignored.
    return new QueryFacilitator() {
      @Override
      public Connection createConnection(Configuration config, Auth auth) throws ConnectionException {
        return createConnection(config);
      }

      @Override
      public Connection createConnection(Configuration config) throws ConnectionException {
        try {
          java.sql.Connection connection = DriverManager.getConnection(uri, "postgres", "");
          // The autoCommit choice applies to every connection this facilitator opens; the rollback
          // test passes false.
          connection.setAutoCommit(autoCommit);
          return new Connection() {
            @Override
            public java.sql.Connection getConnection() {
              return connection;
            }

            @Override
            public void close() throws ConnectionException {
              try {
                connection.close();
              } catch (SQLException e) {
                throw new ConnectionException(e);
              }
            }
          };
        } catch (SQLException e) {
          throw new ConnectionException(e);
        }
      }
    };
  }

  /** Runs one query and gives each object or restart it streamed, in order, as short text. */
  private static List<String> query(ConcreteQueryExecutor executor, long session, String sql, long limit,
                                    int timeout) throws Exception {
    // A response without a query result is recorded as restart; onError is empty, so a failed
    // query reaches the caller as the exception thrown by executor.query.
    List<QueryResponse> responses = new ArrayList<>();
    StreamObserver<QueryResponse> observer = new StreamObserver<>() {
      public void onNext(QueryResponse value) {
        responses.add(value);
      }

      public void onError(Throwable t) { }

      public void onCompleted() { }
    };
    // Closing the stream sends whatever it still buffers, so the responses are complete once this
    // block ends.
    try (QueryResponseStream stream = new QueryResponseStream(observer, GarbageCollector.getInstance())) {
      executor.query(QueryRequest.fromProto(raltaro.sdk.rdbms.grpc.query.QueryRequest.newBuilder()
          .setSessionId(session).setQuery(sql).setLimit(limit).setTimeout(timeout).build()), stream);
    }
    return responses.stream()
        .flatMap(r -> r.hasQueryResult() ? r.getQueryResult().getObjectsList().stream().map(TextFormat::shortDebugString)
            : java.util.stream.Stream.of("restart"))
        .collect(Collectors.toList());
  }

  private static List<String> query(ConcreteQueryExecutor executor, long session, String sql) throws Exception {
    // Zero is passed for both limit and timeout; the timeout test shows that a limit of 1 reaches
    // the statement.
    return query(executor, session, sql, 0, 0);
  }

  @Test
  void selectStreamsOneProjectionPerColumnThenTheRows() throws Exception {
    ConcreteQueryExecutor executor = new ConcreteQueryExecutor(postgres(true));
    long session = executor.startSession(CONFIGURATION);

    // ORDER BY i puts the NULL row last, because PostgreSQL sorts NULLs last in ascending order.
    List<String> objects = query(executor, session, "SELECT * FROM kinds ORDER BY i");

    // The timestamp has no time zone and is read in the system's default zone; the .5 second is
    // left out here and appears as nanos, so 23:59:58.5 becomes the seconds for :58 plus 500000000
    // nanos.
    ZonedDateTime ts = LocalDateTime.parse("1969-12-31T23:59:58").atZone(ZoneId.systemDefault());
    long date = LocalDateTime.parse("2020-01-02T00:00").atZone(ZoneId.systemDefault()).toEpochSecond();
    // A time value is placed on 1970-01-01 in the default zone.
    long time = LocalDateTime.parse("1970-01-01T10:30").atZone(ZoneId.systemDefault()).toEpochSecond();
    List<String> expected = new ArrayList<>(List.of("beginResultSet { }"));
    // Each entry is the column name, the type name PostgreSQL reports and the expected dtype;
    // char(3) reports bpchar and int[] reports _int4.
    String[][] columns = {{"b", "bool", "INT32"}, {"sm", "int2", "INT32"}, {"i", "int4", "INT32"},
        {"bi", "int8", "INT64"}, {"r", "float4", "FLOAT"}, {"d", "float8", "DOUBLE"}, {"n", "numeric", "BIGDECIMAL"},
        {"c", "bpchar", "STRING"}, {"v", "varchar", "STRING"}, {"t", "text", "STRING"}, {"by", "bytea", "BYTES"},
        {"dt", "date", "DATE"}, {"tm", "time", "DATE"}, {"ts", "timestamp", "DATE"}, {"ar", "_int4", "ARRAY"},
        {"u", "uuid", "STRING"}, {"x", "xml", "STRING"}};
    for (int i = 0; i < columns.length; i++) {
      // Ordinality counts from 1, and the label equals the column name.
      expected.add(String.format("data { metadata { projection { name: \"%s\" ordinality: %d type: \"%s\" dtype: %s"
          + " label: \"%s\" } } }", columns[i][0], i + 1, columns[i][1], columns[i][2], columns[i][0]));
    }
    expected.add("endOfMetadata { }");
    // Numeric 12.345 has scale 3 and unscaled value 12345, which is 0x3039 and prints as the bytes
    // "09"; char(3) pads ab with a trailing space; boolean true becomes int32 1.
    List<String> row = List.of("int32: 1", "int32: 7", "int32: 42", "int64: 9000000000", "float: 1.5",
        "double: 2.25", "bigDecimal { scale: 3 unscaledValue { value: \"09\" } }", "string: \"ab \"",
        "string: \"v\"", "string: \"t\"", "bytes: \"\\001\\002\"", "date { timestamp { seconds: " + date + " } }",
        "date { timestamp { seconds: " + time + " } }",
        "date { timestamp { seconds: " + ts.toEpochSecond() + " nanos: 500000000 } }",
        "array { array { int32: 1 } array { int32: 2 } }", "string: \"a1b2c3d4-0000-0000-0000-000000000000\"",
        "string: \"<a/>\"");
    // Each column value is its own rowData object, and endOfRow follows the last one.
    row.forEach(value -> expected.add("data { rowData { " + value + " } }"));
    expected.add("endOfRow { }");
    // The row of NULLs: every converter gives the null member.
    row.forEach(value -> expected.add("data { rowData { null { } } }"));
    expected.addAll(List.of("endOfRow { }", "endOfResultSet { }"));
    assertEquals(expected, objects);
  }

  @Test
  void updateGivesItsCountAndAFailureRollsBackWhenAutoCommitIsOff() throws Exception {
    // With autoCommit off, the executor decides when to commit and when to roll back.
    ConcreteQueryExecutor executor = new ConcreteQueryExecutor(postgres(false));
    long session = executor.startSession(CONFIGURATION);

    // The insert runs before the division by zero fails, so its row must be rolled back with the
    // failed query.
    assertThrows(ConnectorException.class,
        () -> query(executor, session, "INSERT INTO ledger VALUES (1); SELECT 1 / 0"));
    // Had the failure not rolled back, the session would still be in its aborted transaction.
    assertEquals(List.of("beginResultSet { }", "data { metadata { updateCount: 2 } }", "endOfMetadata { }",
        "endOfResultSet { }"), query(executor, session, "INSERT INTO ledger VALUES (2), (3)"));

    // The update was committed: another connection sees it, and nothing of the failed query.
    try (java.sql.Connection other = DriverManager.getConnection(uri, "postgres", "")) {
      // The values are aggregated in order, so the string is stable.
      var rows = other.createStatement().executeQuery("SELECT string_agg(a::text, ',' ORDER BY a) FROM ledger");
      rows.next();
      assertEquals("2,3", rows.getString(1));
    }
  }

  @Test
  void unknownOrBusySessionGivesRestart() throws Exception {
    // The test builds the session manager itself so that it can acquire a session directly.
    ConcreteSessionManager sessions = new ConcreteSessionManager(new TaskScheduler(Executors.newScheduledThreadPool(1)));
    ConcreteQueryExecutor executor = new ConcreteQueryExecutor(postgres(true), sessions);
    long session = executor.startSession(CONFIGURATION);

    // An id that no session has gives restart.
    assertEquals(List.of("restart"), query(executor, session + 1, "SELECT 1"));
    // The test now holds the session, so the executor finds it busy and answers restart.
    assertTrue(sessions.acquireSession(session).isPresent());
    assertEquals(List.of("restart"), query(executor, session, "SELECT 1"));
  }

  @Test
  void timeoutAndLimitReachTheStatement() throws Exception {
    ConcreteQueryExecutor executor = new ConcreteQueryExecutor(postgres(true));
    long session = executor.startSession(CONFIGURATION);

    // A timeout of 1 second cuts short the 5 second sleep; PostgreSQL cancels the statement, and
    // its message is carried into the exception.
    ConnectorException timeout = assertThrows(ConnectorException.class,
        () -> query(executor, session, "SELECT pg_sleep(5)", 0, 1));
    assertTrue(timeout.getMessage().contains("canceling statement"), timeout.getMessage());
    // The PostgreSQL driver refuses setLargeMaxRows with an SQLException, which the SDK reports.
    ConnectorException limit = assertThrows(ConnectorException.class,
        () -> query(executor, session, "SELECT 1", 1, 0));
    assertInstanceOf(SQLFeatureNotSupportedException.class, ExceptionUtils.getRootCause(limit));
  }

  @Test
  void releasedSessionIsExpungedAfterItsIdleTimeUnlessAcquiredAgain() throws Exception {
    // The Duration given to TaskScheduler is the idle time after which a released session is
    // expunged, 200 ms here.
    ConcreteSessionManager sessions = new ConcreteSessionManager(
        new TaskScheduler(Executors.newSingleThreadScheduledExecutor(), Duration.ofMillis(200)));
    java.sql.Connection idle = DriverManager.getConnection(uri, "postgres", "");
    java.sql.Connection kept = DriverManager.getConnection(uri, "postgres", "");
    long idleId = sessions.createSession(idle);
    long keptId = sessions.createSession(kept);

    // Closing an acquired session releases it.
    sessions.acquireSession(idleId).get().close();
    sessions.acquireSession(keptId).get().close();
    // The kept session is acquired again and left held, which keeps it from being expunged.
    assertTrue(sessions.acquireSession(keptId).isPresent());

    // Waits at most 100 × 50 ms, or 5 s, for the idle session's connection to be closed.
    for (int wait = 0; wait < 100 && !idle.isClosed(); wait++) {
      Thread.sleep(50);
    }
    // A further 300 ms, past the 200 ms idle time, shows that the held session survives.
    Thread.sleep(300);
    assertTrue(idle.isClosed());
    assertTrue(sessions.acquireSession(idleId).isEmpty());
    assertFalse(kept.isClosed());
    // The new id differs from both earlier ids, including the expunged one.
    long next = sessions.createSession(DriverManager.getConnection(uri, "postgres", ""));
    assertTrue(next != idleId && next != keptId);
    kept.close();
  }
}
