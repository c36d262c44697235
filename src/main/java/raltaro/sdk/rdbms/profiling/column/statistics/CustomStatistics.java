package raltaro.sdk.rdbms.profiling.column.statistics;

import raltaro.sdk.rdbms.profiling.dialects.Sanitizer;

import com.google.common.base.Strings;

import java.util.List;

import lombok.Value;

import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.core.statement.SqlStatements;

/**
 * The statistics SQL that a custom column profiling request brings, one query for numeric columns
 * and one for the others; an empty query keeps the default statistics for that kind. Each query
 * is written as the Statistics ones are: it returns one row whose columns are the statistics, may
 * use the <table> and <column> the profiler escaped, and may bind :sampleSize.
 */
@Value
public class CustomStatistics {
  String numeric;
  String nonNumeric;

  public static CustomStatistics fromProto(
      raltaro.sdk.rdbms.grpc.profiling.CustomStatistics statistics) {
    return new CustomStatistics(statistics.getNumeric(), statistics.getNonNumeric());
  }

  public boolean hasNumeric() {
    return !Strings.isNullOrEmpty(this.numeric);
  }

  public boolean hasNonNumeric() {
    return !Strings.isNullOrEmpty(this.nonNumeric);
  }

  public List<Statistic> numeric(Jdbi jdbi, String table, String column, int sampleSize,
      Sanitizer sanitizer) {
    return run(this.numeric, jdbi, table, column, sampleSize, sanitizer);
  }

  public List<Statistic> nonNumeric(Jdbi jdbi, String table, String column, int sampleSize,
      Sanitizer sanitizer) {
    return run(this.nonNumeric, jdbi, table, column, sampleSize, sanitizer);
  }

  /**
   * Runs on the profiler's Jdbi, so its timeout and row limit apply. A query that does not use
   * :sampleSize is allowed; one that returns no row gives no statistics.
   */
  private static List<Statistic> run(String sql, Jdbi jdbi, String table, String column,
      int sampleSize, Sanitizer sanitizer) {
    final String query = sanitizer.sanitize(sql);
    return jdbi.withHandle(handle -> handle.createQuery(query)
        .configure(SqlStatements.class, statements -> statements.setUnusedBindingAllowed(true))
        .define("table", table)
        .define("column", column)
        .bind("sampleSize", sampleSize)
        .map(new Statistics.Mapper())
        .findFirst()
        .orElse(List.of()));
  }
}
