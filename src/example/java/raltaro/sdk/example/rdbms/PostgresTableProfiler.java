package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.profiling.dialects.Escaper;
import raltaro.sdk.rdbms.profiling.dialects.Qualifier;
import raltaro.sdk.rdbms.profiling.table.TableProfiler;
import raltaro.sdk.rdbms.profiling.table.models.CustomSampler;
import raltaro.sdk.rdbms.profiling.table.models.CustomTableRequest;
import raltaro.sdk.rdbms.profiling.table.models.TableRequest;
import raltaro.sdk.util.jdbc.connection.Connection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Samples PostgreSQL tables: sampleSize rows drawn at random from the first populationSize rows
 * of a table, the requested columns in their order, read by a CustomSampler that hides the
 * sensitive ones. Single use: profile and customProfile close the connection when they end.
 */
public class PostgresTableProfiler implements TableProfiler {
  private static final String SAMPLE = "SELECT %1$s FROM (SELECT %1$s FROM %2$s LIMIT ?) AS population"
      + " ORDER BY random() LIMIT ?";
  private static final String COUNT = "SELECT count(*) FROM (SELECT FROM %s LIMIT ?) AS population";

  private final Connection connection;

  public PostgresTableProfiler(Connection connection) {
    this.connection = connection;
  }

  @Override
  public void profile(List<TableRequest> requests, SingleObjectStream<TableProfilingResponse> stream)
      throws ConnectorException {
    try (Connection ignored = this.connection) {
      for (TableRequest request : requests) {
        final CustomSampler sampler = this.sample(new CustomTableRequest(request));
        stream.stream(() -> sampler.toProto().getResponse());
      }
    }
  }

  /**
   * The same sample, sent with the columns the result set holds.
   */
  @Override
  public void customProfile(List<CustomTableRequest> requests,
      SingleObjectStream<CustomTableProfilingResponse> stream) throws ConnectorException {
    try (Connection ignored = this.connection) {
      for (CustomTableRequest request : requests) {
        stream.stream(this.sample(request));
      }
    }
  }

  /**
   * The sampler's row count is the population counted up to one row past it, so hasMore tells
   * that the table holds more rows than were sampled.
   */
  private CustomSampler sample(CustomTableRequest options) throws ConnectorException {
    final Instant start = Instant.now();
    final TableRequest request = options.getRequest();
    final Escaper escaper = Escaper.getInstance();
    final String table = Qualifier.getInstance().qualify(escaper.escapeSchema(request.getSchema()),
        escaper.escapeTable(request.getTable()));
    final String columns = request.getColumns().stream()
        .map(column -> escaper.escapeColumn(column.getName()))
        .collect(Collectors.joining(", "));
    try {
      final java.sql.Connection jdbc = this.connection.getConnection();
      final long population;
      try (PreparedStatement count = jdbc.prepareStatement(String.format(COUNT, table))) {
        count.setQueryTimeout(request.getTimeout());
        count.setLong(1, request.getPopulationSize() + 1L);
        try (ResultSet rs = count.executeQuery()) {
          rs.next();
          population = rs.getLong(1);
        }
      }
      final CustomSampler sampler = new CustomSampler(options, (int) Math.min(population, Integer.MAX_VALUE));
      try (PreparedStatement sample = jdbc.prepareStatement(String.format(SAMPLE, columns, table))) {
        sample.setQueryTimeout(request.getTimeout());
        sample.setInt(1, request.getPopulationSize());
        sample.setInt(2, request.getSampleSize());
        try (ResultSet rs = sample.executeQuery()) {
          sampler.consume(rs);
        }
      }
      sampler.setSecondsTaken((int) Duration.between(start, Instant.now()).getSeconds());
      return sampler;
    } catch (SQLException e) {
      throw new ConnectorException(e);
    }
  }
}
