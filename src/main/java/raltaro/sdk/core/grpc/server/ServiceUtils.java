package raltaro.sdk.core.grpc.server;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import org.apache.log4j.Logger;

/**
 * Logging of the calls a service receives, and the errors it sends back: each reaches the client
 * as a gRPC error that carries its message.
 */
public final class ServiceUtils {
  private ServiceUtils() {
  }

  /**
   * The request itself is not logged, since its configuration may hold credentials.
   */
  public static void logRequest(String name, Object request, Logger logger, Object datasource) {
    logger.info(String.format("%s request received by %s", name, datasource.getClass().getName()));
  }

  public static <T> void logException(String message, StreamObserver<T> observer, Logger logger) {
    logger.error(message);
    observer.onError(Status.INTERNAL.withDescription(message).asRuntimeException());
  }

  public static <T> void logException(Throwable ex, StreamObserver<T> observer, Logger logger) {
    logger.error(ex.getMessage());
    observer.onError(Status.INTERNAL.withDescription(ex.getMessage()).withCause(ex).asRuntimeException());
  }

  public static <T> void logUnexpectedException(Throwable ex, StreamObserver<T> observer, Logger logger) {
    logger.error("Unexpected error: " + ex.getMessage(), ex);
    observer.onError(Status.INTERNAL.withDescription(ex.getMessage()).withCause(ex).asRuntimeException());
  }
}
