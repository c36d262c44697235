package raltaro.sdk.rdbms.query.session;

/**
 * Runs a task later, unless it is cancelled first.
 */
public interface CancellableTaskScheduler {
    CancellableTask schedule(Runnable task);
}
