package raltaro.sdk.rdbms.profiling.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.rdbms.profiling.column.ColumnProfiler;
import raltaro.sdk.rdbms.profiling.table.TableProfiler;

/**
 * A datasource implementing this interface gets RDBMS_PROFILING listed in its manifest features,
 * and serves table sampling and column profiling. The service picks the overload from the
 * request: the configuration alone, with the request's auth, or with its auth and JDBC URI.
 */
public interface Profiling<C extends Configuration> {

  TableProfiler tableProfiler(C configuration) throws ConnectorException;

  TableProfiler tableProfiler(C configuration, Auth auth) throws ConnectorException;

  TableProfiler tableProfiler(C configuration, Auth auth, String jdbcUri) throws ConnectorException;

  ColumnProfiler columnProfiler(C configuration) throws ConnectorException;

  ColumnProfiler columnProfiler(C configuration, Auth auth) throws ConnectorException;

  ColumnProfiler columnProfiler(C configuration, Auth auth, String jdbcUri)
      throws ConnectorException;
}
