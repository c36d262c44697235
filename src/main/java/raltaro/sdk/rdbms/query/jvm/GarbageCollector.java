/*
 * Counts processed bytes and asks a collection runtime to collect once the running total passes a
 * threshold. The add, done and getInstance methods are synchronized, and the isRunning flag makes
 * sure a new collection is never started while one is still in progress. The runtime runs the
 * collection and calls done when it finishes, which clears the flag.
 */
package raltaro.sdk.rdbms.query.jvm;

import java.time.Clock;

import org.apache.log4j.Logger;

public class GarbageCollector implements AuxiliaryGarbageCollector {

    private static final Logger LOGGER = Logger.getLogger(GarbageCollector.class.getName());

    private final AsyncGarbageCollectionRuntime runtime;
    private final Clock clock;
    private final long thresholdBytes;
    private long estimate;

    private boolean isRunning;

    /**
     * The threshold is 1024 cubed, which is 1073741824 bytes.
     */
    private final static long DEFAULT_THRESHOLD_BYTES = 1024L * 1024L * 1024L;
    private static GarbageCollector INSTANCE = null;

    /**
     * Lazily creates one shared collector that uses the system UTC clock, this threshold and the
     * default runtime.
     */
    public static synchronized GarbageCollector getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GarbageCollector(DEFAULT_THRESHOLD_BYTES);
        }

        return INSTANCE;
    }

    public GarbageCollector(long thresholdBytes) {
        this.clock = Clock.systemUTC();
        this.estimate = 0;
        this.thresholdBytes = thresholdBytes;
        this.runtime = new GarbageCollectionRuntime();
    }

    public GarbageCollector(Clock clock, long thresholdBytes, AsyncGarbageCollectionRuntime runtime) {
        this.clock = clock;
        this.estimate = 0;
        this.thresholdBytes = thresholdBytes;
        this.runtime = runtime;
    }

    @Override
    public synchronized void add(long bytes) {
        this.estimate += bytes;

        // The test is strictly greater, so a total exactly at the threshold does not trigger.
        // During a run the total is not reset, so the first add after done can trigger straight
        // away.
        if (this.estimate > this.thresholdBytes && !isRunning) {
            isRunning = true;
            // The count restarts before collect is called, so bytes added during the run count
            // toward the next trigger.
            this.estimate = 0;
            this.run();
        }
    }

    private void run() {
        LOGGER.info("Auxiliary garbage collection triggered after processing " + this.thresholdBytes + " bytes of data");
        long start = this.clock.millis();
        // The start time is captured in the callback so that done can log the time the collection
        // took in seconds.
        this.runtime.collect(() -> this.done(start));
    }

    private synchronized void done(long start) {
        this.isRunning = false;
        LOGGER.info("Auxiliary garbage collection completed in " + ((this.clock.millis() - start) / 1000.0) + " seconds");
    }

    public long getEstimate() {
        return estimate;
    }

    public boolean isRunning() {
        return isRunning;
    }
}
