package raltaro.sdk.fs.profiling.file;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.fs.grpc.profiling.FileProfilingResponse;
import raltaro.sdk.fs.profiling.file.models.FileRequest;

import java.util.List;

/**
 * A profiler is AutoCloseable, so callers close it after profiling to release what it holds.
 */
public interface FileProfiler extends AutoCloseable {
  /**
   * Profiles a list of objects (paths in the file system).
   *
   * @param objects list of objects to profile
   * @param stream output stream gRPC implementation
   * @throws ConnectorException error thrown during processing
   */
  public void profile(List<FileRequest> objects, SingleObjectStream<FileProfilingResponse> stream) throws ConnectorException;
}
