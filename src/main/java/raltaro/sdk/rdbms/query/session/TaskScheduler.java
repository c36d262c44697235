package raltaro.sdk.rdbms.query.session;

import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs each task on the executor once the idle time has passed. The session manager schedules the
 * expungement of a released session with it, so a session left idle that long is closed.
 */
public class TaskScheduler implements CancellableTaskScheduler {
    /**
     * How long a released session is kept for its next query.
     */
    private static final Duration DEFAULT_IDLE_TIME = Duration.ofMinutes(15);

    private final ScheduledExecutorService executor;
    private final Duration idleTime;

    public TaskScheduler(ScheduledExecutorService executor) {
        this(executor, DEFAULT_IDLE_TIME);
    }

    public TaskScheduler(ScheduledExecutorService executor, Duration idleTime) {
        this.executor = executor;
        this.idleTime = idleTime;
    }

    @Override
    public CancellableTask schedule(Runnable task) {
        ScheduledFuture<?> future = executor.schedule(task, idleTime.toMillis(), TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }
}
