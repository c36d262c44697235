package raltaro.sdk.rdbms.query.jvm;

/**
 * Told how many bytes of data a stream has processed, so it can ask the JVM for a collection
 * when enough has gone through.
 */
public interface AuxiliaryGarbageCollector {
    void add(long bytes);
}
