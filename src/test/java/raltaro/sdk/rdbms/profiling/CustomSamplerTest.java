/*
 * Tests CustomSampler against the shop.pets rows of a PostgreSQL test database. The sample helper
 * builds a request with id 7 for the columns id, Name and owner, with owner marked sensitive. It
 * feeds the rows of a given query to the sampler, and the tests check the response the sampler
 * then produces. One static connection is opened before all the tests and closed after them, and
 * every query runs on it.
 */
package raltaro.sdk.rdbms.profiling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.rdbms.grpc.profiling.Column;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.Row;
import raltaro.sdk.rdbms.grpc.profiling.TableRequest;
import raltaro.sdk.rdbms.profiling.table.models.CustomSampler;
import raltaro.sdk.rdbms.profiling.table.models.CustomTableRequest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomSamplerTest {
  private static Connection connection;

  @BeforeAll
  static void database() throws Exception {
    // The database is created once for the class and seeded from the profiling script; the
    // returned URI opens the connection that every test shares.
    String uri = TestDatabase.create("raltaro_sampler", "/rdbms/profiling.sql");
    connection = DriverManager.getConnection(uri, "postgres", "");
  }

  @AfterAll
  static void close() throws Exception {
    connection.close();
  }

  @Test
  void samplesTheRowsWithTheSensitiveColumnsHidden() throws Exception {
    // Name is quoted because PostgreSQL folds unquoted identifiers to lower case, and the column's
    // name is mixed-case.
    CustomSampler sampler = sample("shop", 5, "SELECT id, \"Name\", owner FROM shop.pets ORDER BY id");
    CustomTableProfilingResponse response = sampler.toProto();

    assertEquals(List.of("id", "Name", "owner"),
        response.getSchemaList().stream().map(Column::getName).collect(Collectors.toList()));
    // The id is copied from the request that sample builds, which sets it to 7.
    assertEquals(7, response.getResponse().getId());
    // Owner values come out as the hidden marker because the request lists owner as sensitive; the
    // fifth row's Name is an empty value, hence the double space.
    assertEquals(List.of("1 Rex [[HIDDEN]]", "2 Tom [[HIDDEN]]", "3 Rex [[HIDDEN]]",
        "4 Kit [[HIDDEN]]", "5  [[HIDDEN]]"), response.getResponse().getRowSamplesList().stream()
        .map(Row::getValuesList).map(r -> String.join(" ", r)).collect(Collectors.toList()));
    // The summaries are sorted because their order is not asserted; Name has 5 values and 4
    // distinct, so the fifth row's empty value counts as both a value and a distinct one, while
    // the sensitive owner column gets 0 and 0.
    assertEquals(List.of("Name 5 4", "id 5 5", "owner 0 0"),
        response.getResponse().getColumnSummariesList().stream()
            .map(s -> s.getColumn().getName() + " " + s.getNumberOfValues() + " "
                + s.getNumberOfDistinctValues())
            .sorted().collect(Collectors.toList()));
    // hasMore: fewer rows sampled than the row count given.
    assertFalse(response.getResponse().getHasMore());
    // With 6 as the row count, the five pets rows fall one short, so hasMore turns true.
    assertTrue(sample("shop", 6, "SELECT id FROM shop.pets").toProto().getResponse().getHasMore());
  }

  @Test
  void refusesAColumnOfAnotherTableOrNotRequested() {
    // The catalog is split off: the message names the schema alone.
    ConnectorException other = assertThrows(ConnectorException.class,
        () -> sample("raltaro_sampler.shop", 5, "SELECT id FROM shop.owners"));
    assertEquals(SdkErrorCode.CUSTOM_TABLE_SAMPLING_BAD_COLUMN, other.getErrorCode());
    assertEquals("Custom sampling of shop.pets returned column id of another table, shop.owners.",
        other.getMessage());

    // The age column belongs to pets but is not one of the requested id, Name and owner, so it is
    // refused with the same error code.
    ConnectorException unrequested = assertThrows(ConnectorException.class,
        () -> sample("shop", 5, "SELECT id, age FROM shop.pets"));
    assertEquals(SdkErrorCode.CUSTOM_TABLE_SAMPLING_BAD_COLUMN, unrequested.getErrorCode());
  }

  /**
   * The ResultSet is closed as soon as consume returns, so the sampler keeps everything it read,
   * and toProto is called on it later.
   */
  private static CustomSampler sample(String schema, int rowCount, String sql) throws Exception {
    TableRequest request = TableRequest.newBuilder().setId(7).setSchema(schema).setTable("pets")
        .addColumns(column("id")).addColumns(column("Name")).addColumns(column("owner"))
        .addSensitiveColumns(column("owner")).build();
    CustomSampler sampler = new CustomSampler(CustomTableRequest.fromProto(
        raltaro.sdk.rdbms.grpc.profiling.CustomTableRequest.newBuilder().setRequest(request).build()),
        rowCount);
    try (Statement statement = connection.createStatement(); ResultSet rs = statement.executeQuery(sql)) {
      sampler.consume(rs);
    }
    return sampler;
  }

  /**
   * Only the name is set; no other field of a Column is needed to match the query's columns.
   */
  private static Column column(String name) {
    return Column.newBuilder().setName(name).build();
  }
}
