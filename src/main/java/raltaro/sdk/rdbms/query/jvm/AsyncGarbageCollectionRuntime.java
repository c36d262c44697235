package raltaro.sdk.rdbms.query.jvm;

/**
 * Runs a garbage collection without holding up the caller, and calls back once it is done.
 */
public interface AsyncGarbageCollectionRuntime {
    void collect(Runnable done);
}
