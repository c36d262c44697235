package raltaro.sdk.rdbms.profiling.datasource;

/**
 * Marks a datasource that serves custom table and column profiling; it gets RDBMS_CUSTOM_PROFILING
 * listed in its manifest features. The service reaches the profilers through Profiling, so a
 * datasource implementing this one implements Profiling too.
 */
public interface CustomProfiling {
}
