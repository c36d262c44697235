/*
 * Gathers every capability of the PostgreSQL example behind one class. Query log, custom field,
 * policy and lineage work is handed to a fresh Postgres helper on each call, with the open method
 * as its connection factory. Metadata, filter and table extraction each build a new query-based
 * extractor over the shared settings. They walk its object iterables, filter them by schema id and
 * close its statement factory at the end. Profilers get their own connection per request, while
 * queries go through one executor held for the connector's life.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.cf.mde.datasource.rdbms.CustomFieldExtraction;
import raltaro.sdk.cf.mde.streams.CustomFieldExtractionStream;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.cf.sync.datasource.CustomFieldSync;
import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.dl.mde.datasource.rdbms.DirectLineageExtraction;
import raltaro.sdk.dl.mde.streams.DirectLineageExtractionStream;
import raltaro.sdk.policy.mde.datasource.rdbms.PolicyExtraction;
import raltaro.sdk.policy.mde.streams.PolicyExtractionStream;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.rdbms.compose.datasource.Compose;
import raltaro.sdk.rdbms.configuration.RdbmsApplicationConfiguration;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.rdbms.manifest.migration.RdbmsNativeConfigurationMap;
import raltaro.sdk.rdbms.manifest.migration.RdbmsNativeParameter;
import raltaro.sdk.rdbms.mde.base.iterables.filter.FilteredExtractionFilter;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDESettings;
import raltaro.sdk.rdbms.mde.customdb.extractor.QueryBasedMetaDataExtractor;
import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.datasource.MetadataExtraction;
import raltaro.sdk.rdbms.mde.models.Column;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalog;
import raltaro.sdk.rdbms.mde.models.Function;
import raltaro.sdk.rdbms.mde.models.Schema;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.Table;
import raltaro.sdk.rdbms.mde.models.TableId;
import raltaro.sdk.rdbms.mde.requests.TableExtractionRequest;
import raltaro.sdk.rdbms.mde.streams.FilterExtractionStream;
import raltaro.sdk.rdbms.mde.streams.MetadataExtractionStream;
import raltaro.sdk.rdbms.mde.streams.TableExtractionStream;
import raltaro.sdk.rdbms.qe.datasource.QueryExtraction;
import raltaro.sdk.rdbms.qe.stream.QueryExtractionStream;
import raltaro.sdk.rdbms.profiling.column.ColumnProfiler;
import raltaro.sdk.rdbms.profiling.datasource.CustomProfiling;
import raltaro.sdk.rdbms.profiling.datasource.Profiling;
import raltaro.sdk.rdbms.profiling.table.TableProfiler;
import raltaro.sdk.rdbms.query.datasource.QueryExecutor;
import raltaro.sdk.rdbms.query.datasource.QueryService;
import raltaro.sdk.rdbms.query.service.ConcreteQueryExecutor;
import raltaro.sdk.util.jdbc.connection.DefaultConnection;

import com.google.common.base.Strings;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.postgresql.util.DriverInfo;

/**
 * An RDBMS connector over PostgreSQL. Its metadata comes from the SDK's query-based extractor with
 * the example's catalog queries; every name is catalog.schema.object, the catalog being the
 * database the JDBC URI names. Table sampling, column profiling and queries go to the example's
 * profilers and query facilitator.
 */
public class PostgresRdbmsDatasource implements RdbmsDatasource<PostgresRdbmsConfiguration>,
                                                MetadataExtraction<PostgresRdbmsConfiguration>,
                                                Profiling<PostgresRdbmsConfiguration>, CustomProfiling,
                                                QueryService,
                                                QueryExtraction<PostgresRdbmsConfiguration>,
                                                CustomFieldExtraction<PostgresRdbmsConfiguration>,
                                                CustomFieldSync<PostgresRdbmsConfiguration>,
                                                PolicyExtraction<PostgresRdbmsConfiguration>,
                                                PolicySync<PostgresRdbmsConfiguration>,
                                                DirectLineageExtraction<PostgresRdbmsConfiguration>,
                                                Compose, RdbmsNativeConfigurationMap {

  /**
   * These settings are shared by the extractor and the profilers' connection parameters. Catalog
   * support here matches what getApplicationConfiguration reports.
   */
  private static final CustomMDESettings SETTINGS = CustomMDESettings.builder().multipartDatabase(true)
      .catalogSupport(true).supportedMDTypes(PostgresExtractionArguments.SUPPORTED_MD_TYPES).build();

  /**
   * One executor for the connector's life, since it holds the open query sessions.
   */
  private final QueryExecutor queryExecutor = new ConcreteQueryExecutor(new PostgresQueryFacilitator());

  @Override
  public PostgresRdbmsConfiguration createConfiguration() {
    return new PostgresRdbmsConfiguration();
  }

  @Override
  public void validate(PostgresRdbmsConfiguration configuration) throws ConnectorException {
    // Without an auth, the check connects with the configured user name and password.
    verify(configuration, null);
  }

  @Override
  public void validate(PostgresRdbmsConfiguration configuration, Auth auth) throws ConnectorException {
    verify(configuration, auth);
  }

  @Override
  public String getName() {
    return "postgres-rdbms-example";
  }

  @Override
  public String getVersion() {
    return "1.0.0";
  }

  @Override
  public RdbmsApplicationConfiguration getApplicationConfiguration() {
    // Each call returns a new instance that overrides only the catalog flag. Everything else keeps
    // the base class defaults.
    return new RdbmsApplicationConfiguration() {
      @Override
      public boolean supportsDatabaseCatalog() {
        return true;
      }
    };
  }

  /**
   * The PostgreSQL JDBC driver the example connects with.
   */
  @Override
  public Map<String, String> getDriverVersionInfo() {
    // This is a one-entry immutable map naming the driver on the classpath and its version.
    return Map.of(DriverInfo.DRIVER_NAME, DriverInfo.DRIVER_VERSION);
  }

  @Override
  public Map<RdbmsNativeParameter, Parameter> getMapping() {
    // Keying by parameter key lets the three constants pick out the very Parameter objects a new
    // configuration declares. A key the configuration lacked would map to null in the EnumMap.
    Map<String, Parameter> parameters = new LinkedHashMap<>();
    createConfiguration().getParameters().forEach(parameter -> parameters.put(parameter.getKey(), parameter));
    // The EnumMap keeps the native parameters in their enum order whatever order they are put in.
    Map<RdbmsNativeParameter, Parameter> mapping = new EnumMap<>(RdbmsNativeParameter.class);
    mapping.put(RdbmsNativeParameter.jdbc_uri, parameters.get(PostgresRdbmsConfiguration.JDBC_URI));
    mapping.put(RdbmsNativeParameter.username, parameters.get(PostgresRdbmsConfiguration.USERNAME));
    mapping.put(RdbmsNativeParameter.password, parameters.get(PostgresRdbmsConfiguration.PASSWORD));
    return mapping;
  }

  @Override
  public void extractQueries(PostgresRdbmsConfiguration configuration, Date start, Date end, long limit,
                             QueryExtractionStream stream) throws ConnectorException {
    // The helper receives open as a method reference and decides itself when to connect and with
    // which auth. The same pattern holds for the five capability methods below.
    new PostgresQueryExtraction<>(PostgresRdbmsDatasource::open)
        .extractQueries(configuration, start, end, limit, stream);
  }

  @Override
  public void customFieldExtraction(PostgresRdbmsConfiguration configuration, List<SchemaId> schemaIds,
                                    boolean isIncludeFilter, CustomFieldExtractionStream stream)
      throws ConnectorException {
    new PostgresCustomFieldExtraction<>(PostgresRdbmsDatasource::open)
        .customFieldExtraction(configuration, schemaIds, isIncludeFilter, stream);
  }

  @Override
  public void customFieldSync(PostgresRdbmsConfiguration configuration, Auth auth, List<CustomFieldValue> updates)
      throws ConnectorException {
    // The request's auth is passed on with the configuration. Only open turns a simple auth into
    // the connection's credentials.
    new PostgresCustomFieldSync<>(PostgresRdbmsDatasource::open).customFieldSync(configuration, auth, updates);
  }

  @Override
  public void policyExtraction(PostgresRdbmsConfiguration configuration, List<SchemaId> schemaIds,
                               boolean isIncludeFilter, PolicyExtractionStream stream) throws ConnectorException {
    new PostgresPolicyExtraction<>(PostgresRdbmsDatasource::open)
        .policyExtraction(configuration, schemaIds, isIncludeFilter, stream);
  }

  @Override
  public void policySync(PostgresRdbmsConfiguration configuration, Auth auth, String apiId,
                         List<PolicyObject> syncValues, boolean revoke) throws ConnectorException {
    new PostgresPolicySync<>(PostgresRdbmsDatasource::open).policySync(configuration, auth, apiId, syncValues, revoke);
  }

  @Override
  public void directLineageExtraction(PostgresRdbmsConfiguration configuration, List<SchemaId> schemaIds,
                                      boolean isIncludeFilter, DirectLineageExtractionStream stream)
      throws ConnectorException {
    new PostgresDirectLineageExtraction<>(PostgresRdbmsDatasource::open)
        .directLineageExtraction(configuration, schemaIds, isIncludeFilter, stream);
  }

  /**
   * The connection of the query log, custom field, policy and lineage capabilities, with the
   * configured credentials or those of a simple auth.
   */
  private static Connection open(PostgresRdbmsConfiguration configuration, Auth auth) throws ConnectionException {
    try {
      // DriverManager picks the PostgreSQL driver from the URI's scheme. A new connection is
      // opened on every call, and the caller owns and closes it.
      return DriverManager.getConnection(configuration.getJdbcUri(), configuration.connectionProperties(auth));
    } catch (SQLException e) {
      // Failures are wrapped so that every capability reports a ConnectionException rather than a
      // raw SQLException.
      throw new ConnectionException(e);
    }
  }

  /**
   * The schemas of the database.
   */
  @Override
  public void filterExtraction(PostgresRdbmsConfiguration configuration, FilterExtractionStream stream)
      throws ConnectorException {
    // This uses the configured credentials only, since the extractor is always built without an
    // auth. Unlike metadataExtraction, no filter applies here, so every schema is streamed.
    QueryBasedMetaDataExtractor extractor = extractor(configuration);
    try (DbObjectIterable<Schema> schemas = extractor.getSchemas()) {
      for (Schema schema : schemas) {
        stream.stream(schema);
      }
    } finally {
      // The factory is closed in finally, so it is released even when a query or a stream call
      // throws.
      extractor.getStatementFactory().close();
    }
  }

  @Override
  public void metadataExtraction(PostgresRdbmsConfiguration configuration, List<SchemaId> schemaIds,
                                 boolean isIncludeFilter, MetadataExtractionStream stream) throws ConnectorException {
    // The filter is built once and applied to schemas, tables, columns and functions alike. Each
    // object is judged by the SchemaId of its catalog and schema.
    FilteredExtractionFilter filter = new FilteredExtractionFilter(schemaIds, isIncludeFilter);
    QueryBasedMetaDataExtractor extractor = extractor(configuration);
    try {
      // Catalogs are streamed unfiltered, so the consumer receives every database catalog even
      // when the filter keeps none of its schemas.
      try (DbObjectIterable<DatabaseCatalog> catalogs = extractor.getCatalogs()) {
        for (DatabaseCatalog catalog : catalogs) {
          stream.stream(catalog);
        }
      }
      // Parents are streamed before children: catalogs, then schemas, tables, columns and
      // functions. Each iterable is closed before the next query starts.
      try (DbObjectIterable<Schema> schemas = extractor.getSchemas()) {
        for (Schema schema : schemas) {
          if (filter.accepts(schema.getId())) {
            stream.stream(schema);
          }
        }
      }
      try (DbObjectIterable<Table> tables = extractor.getTables()) {
        for (Table table : tables) {
          // A table is kept or dropped by its schema, so a kept schema brings all its tables.
          if (filter.accepts(schemaOf(table.getId()))) {
            stream.stream(table);
          }
        }
      }
      try (DbObjectIterable<Column> columns = extractor.getColumns()) {
        for (Column column : columns) {
          // Columns carry only their table's id, so they are filtered through that table's schema.
          // A column of a dropped table's schema is therefore dropped too.
          if (filter.accepts(schemaOf(column.getId().getTableId()))) {
            stream.stream(column);
          }
        }
      }
      try (DbObjectIterable<Function> functions = extractor.getFunctions()) {
        for (Function function : functions) {
          // Functions have no TableId, so their SchemaId is built from their own catalog and
          // schema parts.
          if (filter.accepts(new SchemaId(function.getId().getDatabaseCatalog(), function.getId().getSchema()))) {
            stream.stream(function);
          }
        }
      }
    } finally {
      // The factory is closed once, after all five passes, since they all ran through the same
      // extractor.
      extractor.getStatementFactory().close();
    }
  }

  /**
   * The table, view or synonym whose id and normalised type (TABLE, VIEW, ...) the request gives,
   * then its columns. A request without a catalog matches the table in any catalog.
   */
  @Override
  public void tableExtraction(TableExtractionRequest<PostgresRdbmsConfiguration> request,
                              TableExtractionStream stream) throws ConnectorException {
    QueryBasedMetaDataExtractor extractor = extractor(request.getConfiguration());
    try {
      // This is a linear scan over every table of the database. The first match wins, so with a
      // catalog-less request and the same schema.name in two catalogs, the one the extractor
      // returns first is used.
      Table found = null;
      try (DbObjectIterable<Table> tables = extractor.getTables()) {
        for (Table table : tables) {
          // The type comparison ignores case on the normalised enum name. For example, a request
          // type of "view" matches a table whose normalised type is VIEW, but not one that is a
          // TABLE.
          if (sameTable(request.getTableId(), table.getId())
              && table.getType().getNormalized().name().equalsIgnoreCase(request.getTableType())) {
            found = table;
            break;
          }
        }
      }
      if (found == null) {
        // The message names the requested type and the original schema and table names, for
        // example "There is no VIEW public.orders.". The catalog is left out of it.
        throw new ExtractionException("There is no " + request.getTableType() + " "
            + request.getTableId().getSchema().getOriginal() + "." + request.getTableId().getName().getOriginal() + ".");
      }
      stream.stream(found);
      try (DbObjectIterable<Column> columns = extractor.getColumns()) {
        for (Column column : columns) {
          // Columns are matched against the found table's full id, not the request's. A
          // catalog-less request therefore still gets only the columns of the one table that
          // matched.
          if (column.getId().getTableId().equals(found.getId())) {
            stream.stream(column);
          }
        }
      }
    } finally {
      // The finally block also runs after the not-found exception, so the factory is closed on
      // that path as well.
      extractor.getStatementFactory().close();
    }
  }

  @Override
  public TableProfiler tableProfiler(PostgresRdbmsConfiguration configuration) {
    // A null auth and a null URI fall back to the configured credentials and the configured JDBC
    // URI.
    return tableProfiler(configuration, null, null);
  }

  @Override
  public TableProfiler tableProfiler(PostgresRdbmsConfiguration configuration, Auth auth) {
    return tableProfiler(configuration, auth, null);
  }

  @Override
  public TableProfiler tableProfiler(PostgresRdbmsConfiguration configuration, Auth auth, String jdbcUri) {
    // The table profiler takes ownership of this connection and closes it when its profile or
    // customProfile call ends. A new profiler is needed for each batch.
    return new PostgresTableProfiler(connection(configuration, auth, jdbcUri));
  }

  @Override
  public ColumnProfiler columnProfiler(PostgresRdbmsConfiguration configuration) throws ConnectorException {
    return columnProfiler(configuration, null, null);
  }

  @Override
  public ColumnProfiler columnProfiler(PostgresRdbmsConfiguration configuration, Auth auth)
      throws ConnectorException {
    return columnProfiler(configuration, auth, null);
  }

  @Override
  public ColumnProfiler columnProfiler(PostgresRdbmsConfiguration configuration, Auth auth, String jdbcUri)
      throws ConnectorException {
    return new PostgresColumnProfiler(connection(configuration, auth, jdbcUri));
  }

  @Override
  public QueryExecutor getQueryExecutor() {
    // The same instance is returned every time, so sessions opened through it stay reachable
    // across calls.
    return queryExecutor;
  }

  /**
   * The profilers' connection: to the request's JDBC URI when it brings one, else to the
   * configured one, with the credentials of the configuration or the auth.
   */
  private static DefaultConnection connection(PostgresRdbmsConfiguration configuration, Auth auth, String jdbcUri) {
    // An empty URI is treated like a missing one, because isNullOrEmpty falls back to the
    // configured URI in both cases. The credentials come from the configuration or the auth
    // whichever URI is used.
    return new DefaultConnection(new CustomMDEParameters(SETTINGS,
        Strings.isNullOrEmpty(jdbcUri) ? configuration.getJdbcUri() : jdbcUri, configuration.connectionProperties(auth)));
  }

  private static QueryBasedMetaDataExtractor extractor(PostgresRdbmsConfiguration configuration) {
    // Passing a null auth means extraction always runs as the configured user, never as a
    // request's simple auth.
    return new QueryBasedMetaDataExtractor(new CustomMDEParameters(SETTINGS, configuration.getJdbcUri(),
        configuration.connectionProperties(null)), new PostgresExtractionArguments());
  }

  /**
   * This drops the table name and keeps the catalog and schema parts, which is the granularity the
   * extraction filter works at.
   */
  private static SchemaId schemaOf(TableId table) {
    return new SchemaId(table.getDatabaseCatalog(), table.getSchema());
  }

  private static boolean sameTable(TableId requested, TableId table) {
    // Schema and name must be equal. A null requested catalog matches any catalog, while a
    // non-null one must equal the table's. For example, a request for null.public.orders matches
    // db1.public.orders, but a request for db2.public.orders does not.
    return requested.getSchema().equals(table.getSchema()) && requested.getName().equals(table.getName())
        && (requested.getDatabaseCatalog() == null
            || Objects.equals(requested.getDatabaseCatalog(), table.getDatabaseCatalog()));
  }

  /**
   * Connects with the configured credentials, or with those of a simple auth when one is given.
   */
  private static void verify(PostgresRdbmsConfiguration configuration, Auth auth) throws ConnectionException {
    // Try-with-resources closes the test connection right after the check, whether or not the
    // check succeeds.
    try (Connection connection = DriverManager.getConnection(configuration.getJdbcUri(),
        configuration.connectionProperties(auth))) {
      // A timeout of zero means the check has no time limit, per JDBC.
      connection.isValid(0);
    } catch (SQLException e) {
      // A failure to connect, such as a bad URI or bad credentials, surfaces from validate as a
      // ConnectionException.
      throw new ConnectionException(e);
    }
  }
}
