/*
 * Each add raises the value count, while the distinct set keeps one entry per value, and toProto
 * reports both totals along with the column; the running totals also take part in equality and
 * hashing.
 */
package raltaro.sdk.rdbms.profiling.table.models;

import java.util.HashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Counts the sampled values of one column, and how many of them differ.
 */
@ToString @EqualsAndHashCode
public class ColumnSummary {
  private final Column column;
  private int numberOfValues = 0;
  private final Set<String> distinctValues = new HashSet<>();

  public ColumnSummary(Column column) {
    this.column = column;
  }

  /**
   * Duplicates raise only the count: adding "a", "a" and "b" gives 3 values and 2 distinct values.
   * A null value also counts as one distinct value, since a HashSet accepts null.
   */
  public void add(String value) {
    this.numberOfValues++;
    this.distinctValues.add(value);
  }

  public raltaro.sdk.rdbms.grpc.profiling.ColumnSummary toProto() {
    return raltaro.sdk.rdbms.grpc.profiling.ColumnSummary.newBuilder()
        .setColumn(this.column.toProto())
        .setNumberOfValues(this.numberOfValues)
        .setNumberOfDistinctValues(this.distinctValues.size())
        .build();
  }
}
