package raltaro.sdk.rdbms.profiling.table;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.profiling.table.models.CustomTableRequest;
import raltaro.sdk.rdbms.profiling.table.models.TableRequest;

import java.util.List;

/**
 * Samples tables for the profiling calls, one response per request.
 */
public interface TableProfiler {
  /**
   * Streams sampled rows of each table, with the sensitive columns hidden.
   *
   * @param requests the tables to sample
   * @param stream output stream gRPC implementation
   * @throws ConnectorException error thrown during processing
   */
  void profile(List<TableRequest> requests, SingleObjectStream<TableProfilingResponse> stream)
      throws ConnectorException;

  /**
   * Streams sampled rows of each table together with the columns they hold, e.g. through a
   * CustomSampler over the result set of the datasource's own sampling query.
   *
   * @param requests the tables to sample
   * @param stream output stream gRPC implementation
   * @throws ConnectorException error thrown during processing
   */
  void customProfile(List<CustomTableRequest> requests,
      SingleObjectStream<CustomTableProfilingResponse> stream) throws ConnectorException;
}
