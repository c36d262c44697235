package raltaro.sdk.rdbms.profiling.column;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;

/**
 * Profiles one column: whether the table holds more rows than the sample, the distribution of its
 * sampled values and their statistics. A profiler is AutoCloseable, so it can release what it holds.
 */
public interface ColumnProfiler extends AutoCloseable {
  /**
   * Streams the profile of the requested column.
   *
   * @param request the column to profile
   * @param stream output stream gRPC implementation
   * @throws ConnectorException error thrown during processing
   */
  void profile(ColumnRequest request, SingleObjectStream<ColumnProfilingResponse> stream)
      throws ConnectorException;
}
