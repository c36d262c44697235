package raltaro.sdk.rdbms.profiling.column;

import raltaro.sdk.rdbms.grpc.profiling.CustomColumnProfilingRequest;
import raltaro.sdk.rdbms.profiling.column.statistics.CustomStatistics;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * One column to profile. The schema is as the client gave it: "Catalog.Schema" or "Schema"; the
 * timeout is in seconds. override holds the statistics SQL of a custom request.
 */
@Getter @ToString @AllArgsConstructor
public class ColumnRequest {
  public final String schema;
  public final String table;
  public final String column;
  public final String type;
  public final int sampleSize;
  public final int timeout;
  public final Optional<CustomStatistics> override;

  public static ColumnRequest fromProto(raltaro.sdk.rdbms.grpc.profiling.ColumnRequest request) {
    return fromProto(request, Optional.empty());
  }

  /**
   * A custom request without statistics profiles as a plain one.
   */
  public static ColumnRequest fromProto(CustomColumnProfilingRequest request) {
    return fromProto(request.getRequest(), request.hasStatistics()
        ? Optional.of(CustomStatistics.fromProto(request.getStatistics()))
        : Optional.empty());
  }

  private static ColumnRequest fromProto(raltaro.sdk.rdbms.grpc.profiling.ColumnRequest request,
      Optional<CustomStatistics> override) {
    return new ColumnRequest(request.getSchema(), request.getTable(), request.getColumn(),
        request.getType(), request.getSampleSize(), request.getTimeout(), override);
  }
}
