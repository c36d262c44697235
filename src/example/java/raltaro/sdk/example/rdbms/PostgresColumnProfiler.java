package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.rdbms.profiling.column.DefaultColumnProfiler;
import raltaro.sdk.rdbms.profiling.column.count.Count;
import raltaro.sdk.rdbms.profiling.column.count.LimitedCount;
import raltaro.sdk.util.jdbc.connection.Connection;

/**
 * Profiles a PostgreSQL column with the SDK's queries; a custom request's statistics SQL replaces
 * them through the request's override. The row count stops one row past the sample, so a large
 * table is not counted whole.
 */
public class PostgresColumnProfiler extends DefaultColumnProfiler {

  public PostgresColumnProfiler(Connection connection) throws ConnectionException {
    super(connection);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected <T extends Count> Class<T> count() {
    return (Class<T>) LimitedCount.class;
  }
}
