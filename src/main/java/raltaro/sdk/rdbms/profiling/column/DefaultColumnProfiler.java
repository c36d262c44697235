/*
 * Profiles one database column through Jdbi. It escapes and qualifies the names, runs a limited
 * row count to tell whether rows exist beyond the sample, fetches a histogram, and fetches numeric
 * or non-numeric statistics, timing the whole run. The query types come from protected hooks, so a
 * subclass can swap the count, histogram and statistics queries and the dialect helpers. Timeout
 * and row limit are applied as Jdbi statement customizers. A profile call closes the connection
 * when it finishes.
 */
package raltaro.sdk.rdbms.profiling.column;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.profiling.column.count.Count;
import raltaro.sdk.rdbms.profiling.column.count.LimitedCount;
import raltaro.sdk.rdbms.profiling.column.histogram.Histogram;
import raltaro.sdk.rdbms.profiling.column.statistics.Statistic;
import raltaro.sdk.rdbms.profiling.column.statistics.Statistics;
import raltaro.sdk.rdbms.profiling.dialects.ColumnTypes;
import raltaro.sdk.rdbms.profiling.dialects.Escaper;
import raltaro.sdk.rdbms.profiling.dialects.Qualifier;
import raltaro.sdk.rdbms.profiling.dialects.Sanitizer;
import raltaro.sdk.util.jdbc.connection.Connection;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

import org.apache.log4j.Logger;
import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.core.JdbiException;
import org.jdbi.v3.core.statement.StatementCustomizers;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.jetbrains.annotations.NotNull;

public class DefaultColumnProfiler implements ColumnProfiler {

  private final Logger LOGGER = Logger.getLogger(DefaultColumnProfiler.class);

  private final Connection connection;
  /**
   * Built over the single wrapped connection; every query and statement customizer goes through
   * this instance.
   */
  private final Jdbi jdbi;

  public DefaultColumnProfiler(@NotNull final Connection connection) throws ConnectionException {
    this.connection = connection;
    // A failure to obtain the underlying connection surfaces as ConnectionException from the
    // constructor.
    this.jdbi = Jdbi.create(this.connection.getConnection());
    // The SqlObject plugin is what lets onDemand build working implementations of the Count,
    // Histogram and Statistics query types.
    this.jdbi.installPlugin(new SqlObjectPlugin());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void profile(final ColumnRequest columnRequest,
      final SingleObjectStream<ColumnProfilingResponse> stream) throws ConnectorException {
    // A JdbiException from any query is wrapped in an ExtractionException naming the column. Its
    // message comes from the cause when there is one, else from the exception itself. Other
    // ConnectorExceptions pass through unchanged.
    try {
      this.profile(columnRequest).streamTo(stream);
      LOGGER.info("Column Profiling completed successfully.");
    } catch (JdbiException ex) {
      throw new ExtractionException(SdkErrorCode.FAILED_TO_PROFILE_COLUMN,
          ex,
          columnRequest.getColumn(),
          Optional.ofNullable(ex.getCause()).orElse(ex).getMessage());
    }
  }

  public final ColumnProfile profile(final ColumnRequest request) throws ConnectorException {
    final Instant start = Instant.now();
    // Both customizers are added before any query, so they apply to the count, histogram and
    // statistics statements. maxRows caps each result at the sample size.
    this.setQueryTimeout(request.timeout);
    this.setLimit(request.sampleSize);

    // Using this as the resource closes the connection on both success and failure.
    try (final DefaultColumnProfiler profiler = this) {
      final Escaper escaper = profiler.escaper();
      final String schema = escaper.escapeSchema(request.schema);
      final String table = escaper.escapeTable(request.table);
      final String column = escaper.escapeColumn(request.column);
      final String fqtable = profiler.qualifier().qualify(schema, table);
      LOGGER.debug(String.format("Profiling column: %s.%s", fqtable, column));
      final ColumnProfile profile = new ColumnProfile();
      // Counting up to sampleSize + 1 is enough to detect extra rows. With sampleSize 100, a count
      // of 101 sets hasMore, while 100 or fewer does not. A failed count yields Integer.MAX_VALUE,
      // which also sets hasMore.
      profile.setHasMore(profiler.executeRowCount(fqtable, column, request.timeout,
          request.sampleSize + 1) > request.sampleSize);
      profile.setDistribution(
          profiler.jdbi.onDemand(profiler.histogram()).histogram(fqtable, column,
              request.sampleSize));
      profile.setStatistics(this.getStatistics(request, fqtable, column));
      // The duration is truncated to whole seconds, so a 1.9 s run records 1.
      profile.setSecondsTaken((int) Duration.between(start, Instant.now()).getSeconds());
      return profile;
    }
  }

  private int executeRowCount(final String table, final String column,
      final int defaultTimeout,
      final int limit) {

    // A subclass may give the count its own timeout; otherwise the request timeout applies.
    final int timeout = this.rowCountTimeout().orElse(defaultTimeout);

    int rowCount;
    LOGGER.trace(String.format("Retrieving the total count of rows present in %s.%s using the "
            + "timeout %d",
        table,
        column,
        timeout));

    this.setQueryTimeout(timeout);

    try {
      final Class<Count> counter = this.count();
      try {
        // asSubclass throws ClassCastException when the hooked count type is not a LimitedCount,
        // which routes to the unlimited count in the catch.
        final Class<? extends LimitedCount> limitedCounter = counter.asSubclass(LimitedCount.class);
        LOGGER.trace(String.format("%s detected to be a row limited counting query",
            limitedCounter.toString()));
        rowCount = this.jdbi.onDemand(limitedCounter).count(table, column, limit);
      } catch (ClassCastException cce) {
        rowCount = this.jdbi.onDemand(counter).count(table, column);
      }
      LOGGER.trace(String.format("The total count of rows in %s is %d", table, rowCount));
    } catch (Throwable e) {
      rowCount = Integer.MAX_VALUE;
      LOGGER.warn(String.format("An error occurred while retrieving the count of rows in %s."
              + " The row count will be defaulted to %d."
              + " The error was of type %s: %s",
          table,
          rowCount,
          e.getClass().getName(),
          e.toString()));
    } finally {
      // Adds the request timeout again so the later histogram and statistics queries use it,
      // whether the count succeeded or failed.
      this.setQueryTimeout(defaultTimeout);
    }

    // This could be become an overflow in the case of an unlimited counted
    // subclass
    if (rowCount < 0) {
      LOGGER.warn(String.format(
          "row count overflow detected (got %d), defaulting to Integer.MAX_VALUE", rowCount));
      return Integer.MAX_VALUE;
    }

    return rowCount;
  }

  // Extendable | hook into the row count stage
  protected @NotNull
  Optional<Integer> rowCountTimeout() {
    return Optional.empty();
  }

  /**
   * The unchecked casts let a subclass return a narrower query type from the same hook.
   */
  protected <T extends Histogram> Class<T> histogram() {
    return (Class<T>) Histogram.class;
  }

  protected <T extends Count> Class<T> count() {
    return (Class<T>) Count.class;
  }

  protected <T extends Statistics> Class<T> statistics() {
    return (Class<T>) Statistics.class;
  }


  protected Escaper escaper() {
    return Escaper.getInstance();
  }

  protected Qualifier qualifier() {
    return Qualifier.getInstance();
  }

  protected ColumnTypes types() {
    return ColumnTypes.getInstance();
  }

  protected Sanitizer sanitizer() {
    return Sanitizer.getInstance();
  }

  @Override
  public final void close() {
    // A close failure is only logged, so the profile already computed is still returned.
    try {
      this.connection.close();
    } catch (ConnectionException e) {
      LOGGER.warn("An exception occurred while closing the connection."
          + " This is not usually fatal, per se.", e);
    }
  }

  private void setQueryTimeout(int timeout) {
    // Each call adds another customizer to the Jdbi instance, which affects every statement run
    // after it.
    this.jdbi.addCustomizer(StatementCustomizers.statementTimeout(timeout));
  }

  private void setLimit(int limit) {
    this.jdbi.addCustomizer(StatementCustomizers.maxRows(limit));
  }

  private List<Statistic> getStatistics(ColumnRequest request, String fqtable,
      String column)
      throws ConnectorException {
    // The column type decides which statistics path runs.
    if (this.types().isNumerical(request.type)) {
      return this.numerical(request, fqtable, column);
    } else {
      return this.nonNumerical(request, fqtable, column);
    }
  }

  private List<Statistic> numerical(ColumnRequest request, String table,
      String column)
      throws ConnectorException {
    // An override supplies its own numeric query and receives the Jdbi, sample size and sanitizer.
    // Without one, the hooked statistics type runs.
    if (request.override.isPresent() && request.override.get().hasNumeric()) {
      return request.override.get().numeric(this.jdbi, table, column,
          request.sampleSize,
          this.sanitizer());
    } else {
      return this.jdbi.onDemand(this.statistics())
          .statistics(table, column, request.sampleSize);
    }
  }

  private List<Statistic> nonNumerical(ColumnRequest request, String table,
      String column)
      throws ConnectorException {
    // The same choice as the numeric path, but using the override's non-numeric query when it has
    // one.
    if (request.override.isPresent() && request.override.get().hasNonNumeric()) {
      return request.override.get().nonNumeric(this.jdbi, table, column,
          request.sampleSize,
          this.sanitizer());
    } else {
      return this.jdbi.onDemand(this.statistics()).nonNumerical(table, column,
          request.sampleSize);
    }
  }
}
