/*
 * Supplies the query executor, allowing 750 parallel queries and the shared GarbageCollector
 * singleton unless a connector overrides them.
 */
package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.rdbms.query.jvm.AuxiliaryGarbageCollector;
import raltaro.sdk.rdbms.query.jvm.GarbageCollector;

public interface QueryService {
    QueryExecutor getQueryExecutor();
    default int maxParallelQueries() {
        return 750;
    }
    default AuxiliaryGarbageCollector getAuxiliaryGarbageCollector() { return GarbageCollector.getInstance(); }
}
