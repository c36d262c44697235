package raltaro.sdk.rdbms.profiling.column;

import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.profiling.column.statistics.Statistic;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * The profile of one column: hasMore tells that the table holds more rows than the sample, and the
 * distribution maps each sampled non-null value, as text, to how often it occurs.
 */
@Data
public class ColumnProfile implements Streamable<ColumnProfilingResponse> {
  private boolean hasMore = false;
  private Map<String, Long> distribution = new LinkedHashMap<>();
  private List<Statistic> statistics = new ArrayList<>();
  private int secondsTaken = 0;

  public void streamTo(SingleObjectStream<ColumnProfilingResponse> stream) throws StreamException {
    stream.stream(this);
  }

  @Override
  public ColumnProfilingResponse toProto() {
    final ColumnProfilingResponse.Builder builder = ColumnProfilingResponse.newBuilder()
        .setHasMore(this.hasMore)
        .putAllDistribution(this.distribution)
        .setSecondsTaken(this.secondsTaken);
    this.statistics.forEach(statistic -> builder.addStatistics(statistic.toProto()));
    return builder.build();
  }
}
