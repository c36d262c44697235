package raltaro.sdk.rdbms.query.session;

/**
 * A scheduled task that has not run yet and may be called off.
 */
@FunctionalInterface
public interface CancellableTask {
    /**
     * Calls the task off; a task already running is let finish.
     */
    void cancel();
}
