package raltaro.sdk.core.stream;

import io.grpc.Status;
import io.grpc.stub.CallStreamObserver;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * Hands each response to the gRPC observer, waiting while the call cannot take more. It runs
 * inside the call's on-ready handler, so it polls isReady rather than waiting for another
 * on-ready call, which could not run until this one returns.
 *
 * @param <R> the response message of the call
 * @param <T> the kind of object the stream takes
 */
public abstract class BlockingStream<R, T> implements Stream<T> {
  private static final long WAIT_NANOS = TimeUnit.MILLISECONDS.toNanos(1);

  private final StreamObserver<R> observer;

  protected BlockingStream(StreamObserver<R> observer) {
    this.observer = observer;
  }

  protected void onNext(R response) {
    if (observer instanceof CallStreamObserver) {
      CallStreamObserver<R> call = (CallStreamObserver<R>) observer;
      while (!call.isReady()) {
        if (call instanceof ServerCallStreamObserver && ((ServerCallStreamObserver<R>) call).isCancelled()) {
          throw Status.CANCELLED.withDescription("Stream got cancelled.").asRuntimeException();
        }
        LockSupport.parkNanos(WAIT_NANOS);
      }
    }
    observer.onNext(response);
  }
}
