/*
 * Tests DefaultColumnProfiler on columns of shop.pets: the default numeric and text statistics, a
 * Count query swapped in by overriding count(), failures, and custom statistics queries. Each
 * profile call opens a new JDBC connection, wrapped in the SDK's Connection interface. The profile
 * helper collects what the profiler streams and requires exactly one response. The request helper
 * always targets the pets table with a 30 second timeout.
 */
package raltaro.sdk.rdbms.profiling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.CustomColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.CustomStatistics;
import raltaro.sdk.rdbms.profiling.column.ColumnRequest;
import raltaro.sdk.rdbms.profiling.column.DefaultColumnProfiler;
import raltaro.sdk.rdbms.profiling.column.count.Count;
import raltaro.sdk.rdbms.profiling.column.count.LimitedCount;
import raltaro.sdk.util.jdbc.connection.Connection;

import io.grpc.stub.StreamObserver;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DefaultColumnProfilerTest {
  private static String uri;

  @BeforeAll
  static void database() throws Exception {
    // Only the URI is kept, so each profiler opens a connection of its own.
    uri = TestDatabase.create("raltaro_profiling", "/rdbms/profiling.sql");
  }

  @Test
  void profilesANumericColumn() throws Exception {
    ColumnProfilingResponse response =
        profile(new DefaultColumnProfiler(connection()), request("shop", "age", "INTEGER", 4));

    // 5 rows counted in all, 4 sampled: 3, 5, 3, NULL.
    assertTrue(response.getHasMore());
    // Values are keyed by their text; the NULL among the four sampled rows has no entry.
    assertEquals(Map.of("3", 2L, "5", 1L), response.getDistributionMap());
    // Count includes the NULL, but the other figures use only 3, 5, 3: the mean is 11/3, the
    // squared deviations sum to 24/9, and dividing that by n-1=2 gives 4/3, whose square root is
    // 1.1547.
    assertEquals("count=4 nulls=1 distinct=2 min=3 max=5 mean=3.6666666666666667"
        + " stddev=1.1547005383792515", statistics(response));
  }

  @Test
  void profilesATextColumnWithTheLimitedCount() throws Exception {
    // The profiler gets its Count query interface from count(), so overriding that method swaps
    // the query that counts rows; the cast is unchecked.
    DefaultColumnProfiler profiler = new DefaultColumnProfiler(connection()) {
      @Override
      protected <T extends Count> Class<T> count() {
        return (Class<T>) LimitedCount.class;
      }
    };
    ColumnProfilingResponse response =
        profile(profiler, request("raltaro_profiling.shop", "Name", "text", 5));

    // The sample size 5 equals the five rows, so hasMore is false.
    assertFalse(response.getHasMore());
    assertEquals(Map.of("Rex", 2L, "Kit", 1L, "Tom", 1L), response.getDistributionMap());
    // The NULL is left out of the length figures; Rex, Kit and Tom all have length 3.
    assertEquals("count=5 nulls=1 distinct=3 minLength=3 maxLength=3 meanLength=3.0000000000000000",
        statistics(response));
  }

  /**
   * The template puts the table name before _missing, so the count query refers to a table the
   * script does not create and fails; the column attribute is not used in the SQL.
   */
  interface BrokenCount extends Count {
    @SqlQuery("SELECT COUNT(*) FROM <table>_missing")
    int count(@Define("table") String table, @Define("column") String column);
  }

  @Test
  void aFailingCountMeansMoreRowsAndAFailingQueryFailsTheProfile() throws Exception {
    DefaultColumnProfiler profiler = new DefaultColumnProfiler(connection()) {
      @Override
      protected <T extends Count> Class<T> count() {
        return (Class<T>) BrokenCount.class;
      }
    };
    // Even with 100 as the sample size, which is more than the table's rows, a failed count is
    // reported as hasMore true rather than failing the profile.
    assertTrue(profile(profiler, request("shop", "age", "int", 100)).getHasMore());

    ExtractionException ex = assertThrows(ExtractionException.class,
        () -> profile(new DefaultColumnProfiler(connection()), request("shop", "weight", "int", 10)));
    assertEquals(SdkErrorCode.FAILED_TO_PROFILE_COLUMN, ex.getErrorCode());

    // A custom query naming a parameter that is never bound fails with no underlying cause.
    ExtractionException unbound = assertThrows(ExtractionException.class,
        () -> profile(new DefaultColumnProfiler(connection()), custom(request("shop", "age", "int", 2),
            CustomStatistics.newBuilder().setNumeric("SELECT COUNT(*) AS n FROM <table> LIMIT :limit").build())));
    assertEquals(SdkErrorCode.FAILED_TO_PROFILE_COLUMN, unbound.getErrorCode());
  }

  @Test
  void aCustomOverrideReplacesOnlyTheKindItSupports() throws Exception {
    // The query has leading and trailing whitespace and a trailing semicolon; <column> and <table>
    // are template slots, and :sampleSize is bound to the request's sample size.
    CustomStatistics custom = CustomStatistics.newBuilder()
        .setNumeric(" SELECT SUM(<column>) AS sum, COUNT(*) AS n"
            + " FROM (SELECT <column> FROM <table> LIMIT :sampleSize) AS s; ")
        .build();

    ColumnProfilingResponse numeric = profile(new DefaultColumnProfiler(connection()),
        custom(request("shop", "age", "integer", 2), custom));
    // Statistic names come from the column aliases; n=2 shows the LIMIT took the sample size, and
    // the sum 8 is 3 + 5, the first two ages.
    assertEquals("sum=8 n=2", statistics(numeric));

    ColumnProfilingResponse text = profile(new DefaultColumnProfiler(connection()),
        custom(request("shop", "owner", "varchar", 2), custom));
    // Owner is a varchar and the custom statistics set only a numeric query, so the default text
    // statistics are used.
    assertTrue(statistics(text).startsWith("count=2 nulls=0 distinct=2 minLength=3"));
  }

  private static raltaro.sdk.rdbms.grpc.profiling.ColumnRequest request(String schema,
      String column, String type, int sampleSize) {
    return raltaro.sdk.rdbms.grpc.profiling.ColumnRequest.newBuilder().setSchema(schema)
        .setTable("pets").setColumn(column).setType(type).setSampleSize(sampleSize)
        .setTimeout(30).build();
  }

  /**
   * The custom statistics travel in a CustomColumnProfilingRequest, which is converted into the
   * SDK's ColumnRequest.
   */
  private static ColumnRequest custom(raltaro.sdk.rdbms.grpc.profiling.ColumnRequest request,
      CustomStatistics statistics) {
    return ColumnRequest.fromProto(CustomColumnProfilingRequest.newBuilder().setRequest(request)
        .setStatistics(statistics).build());
  }

  private static ColumnProfilingResponse profile(DefaultColumnProfiler profiler,
      raltaro.sdk.rdbms.grpc.profiling.ColumnRequest request) throws ConnectorException {
    return profile(profiler, ColumnRequest.fromProto(request));
  }

  private static ColumnProfilingResponse profile(DefaultColumnProfiler profiler,
      ColumnRequest request) throws ConnectorException {
    List<ColumnProfilingResponse> responses = new ArrayList<>();
    // onError is empty because failures reach the tests as exceptions thrown by profile, which
    // assertThrows checks.
    profiler.profile(request, new SingleObjectStream<>(new StreamObserver<>() {
      public void onNext(ColumnProfilingResponse value) {
        responses.add(value);
      }

      public void onError(Throwable t) {
      }

      public void onCompleted() {
      }
    }, 4 * 1024 * 1024));
    // Each profile is expected to produce exactly one response.
    assertEquals(1, responses.size());
    return responses.get(0);
  }

  private static String statistics(ColumnProfilingResponse response) {
    // Pairs are joined in the order the response lists them, which is the order the assertions
    // spell out.
    return response.getStatisticsList().stream().map(s -> s.getName() + "=" + s.getValue())
        .collect(Collectors.joining(" "));
  }

  private static Connection connection() throws SQLException {
    java.sql.Connection jdbc = DriverManager.getConnection(uri, "postgres", "");
    // A SQLException raised on close is wrapped in ConnectionException, the exception type the
    // SDK's Connection declares.
    return new Connection() {
      public java.sql.Connection getConnection() {
        return jdbc;
      }

      public void close() throws ConnectionException {
        try {
          jdbc.close();
        } catch (SQLException e) {
          throw new ConnectionException(e);
        }
      }
    };
  }
}
