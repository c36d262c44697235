package raltaro.sdk.rdbms.profiling.column.statistics;

import lombok.Value;

/**
 * One statistic of a column: the label of a result column and its value as text.
 */
@Value
public class Statistic {
  String name;
  /**
   * Null when the sample gives no value, e.g. the minimum of a column holding only NULLs.
   */
  String value;

  public raltaro.sdk.rdbms.grpc.profiling.Statistic toProto() {
    final raltaro.sdk.rdbms.grpc.profiling.Statistic.Builder builder =
        raltaro.sdk.rdbms.grpc.profiling.Statistic.newBuilder().setName(this.name);
    if (this.value != null) {
      builder.setValue(this.value);
    }
    return builder.build();
  }
}
