/*
 * Reads table and column comments from PostgreSQL's system catalogs over JDBC and streams them as
 * ELT metadata. metadataExtraction opens one connection and runs the table query and then the
 * column query on the same statement. It passes each row through kept, which applies the request's
 * schema filter, before streaming it. open serves both validation and extraction. Validation may
 * swap in a simple auth's credentials, while extraction always connects with the configured ones.
 * Both queries sort by schema and relation, so messages arrive grouped.
 */
package raltaro.sdk.example.elt;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.request.auth.Simple;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.elt.configuration.ELTApplicationConfiguration;
import raltaro.sdk.elt.datasource.ELTDatasource;
import raltaro.sdk.elt.mde.datasource.MetadataExtraction;
import raltaro.sdk.elt.mde.models.EltColumnMetadata;
import raltaro.sdk.elt.mde.models.EltTableMetadata;
import raltaro.sdk.elt.mde.requests.ExtractionRequest;
import raltaro.sdk.elt.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * An ELT connector over PostgreSQL: the table and column comments of the schemas that the filter
 * keeps, with a view's definition as its table's code. A column without a comment is not sent,
 * since an ELT column message is a column's description.
 */
public class PostgresEltDatasource implements ELTDatasource<PostgresEltConfiguration>,
                                              MetadataExtraction<PostgresEltConfiguration> {

  /**
   * The relkind letters keep ordinary, partitioned, view, materialized view and foreign relations.
   * The escaped underscore makes 'pg\_%' match a literal "pg_" prefix rather than "pg" plus any
   * character.
   */
  private static final String RELATIONS = "FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "WHERE c.relkind IN ('r', 'p', 'v', 'm', 'f') AND n.nspname NOT IN ('pg_catalog', 'information_schema') "
      + "AND n.nspname NOT LIKE 'pg\\_%' ";

  /**
   * Five columns: database, schema, relation, relation comment, and a view definition only for
   * views and materialized views, otherwise NULL; rows are sorted by schema, then relation.
   */
  private static final String TABLES = "SELECT current_database(), n.nspname, c.relname, "
      + "obj_description(c.oid, 'pg_class'), CASE WHEN c.relkind IN ('v', 'm') THEN pg_get_viewdef(c.oid) END "
      + RELATIONS + "ORDER BY 2, 3";

  /**
   * Repeats the relation filter inline. attnum > 0 leaves out system columns and attisdropped
   * leaves out dropped ones. Rows come in column position order within each relation.
   */
  private static final String COLUMNS = "SELECT current_database(), n.nspname, c.relname, a.attname, "
      + "col_description(c.oid, a.attnum) FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid "
      + "JOIN pg_namespace n ON n.oid = c.relnamespace WHERE a.attnum > 0 AND NOT a.attisdropped "
      + "AND c.relkind IN ('r', 'p', 'v', 'm', 'f') AND n.nspname NOT IN ('pg_catalog', 'information_schema') "
      + "AND n.nspname NOT LIKE 'pg\\_%' ORDER BY 2, 3, a.attnum";

  @Override
  public PostgresEltConfiguration createConfiguration() {
    return new PostgresEltConfiguration();
  }

  @Override
  public void validate(PostgresEltConfiguration configuration) throws ConnectorException {
    verify(configuration, null);
  }

  @Override
  public void validate(PostgresEltConfiguration configuration, Auth auth) throws ConnectorException {
    verify(configuration, auth);
  }

  @Override
  public String getName() {
    return "postgres-elt-example";
  }

  @Override
  public String getVersion() {
    return "1.0.0";
  }

  @Override
  public ELTApplicationConfiguration getApplicationConfiguration() {
    return new ELTApplicationConfiguration() {
      @Override
      public List<String> getSupportedRDBMSConnectors() {
        return List.of("postgresql");
      }
    };
  }

  @Override
  public void metadataExtraction(ExtractionRequest<PostgresEltConfiguration> request,
                                 Stream<MetadataExtractionMessage> stream) throws ConnectorException {
    // Extraction passes a null auth, so it connects with the configured credentials; the resources
    // close in reverse order even if streaming throws.
    try (Connection connection = open(request.getConfiguration(), null);
         Statement statement = connection.createStatement()) {
      // Each result set is closed before the statement is executed again for the column query.
      try (ResultSet rs = statement.executeQuery(TABLES)) {
        while (rs.next()) {
          // Column 1 is current_database(), so a schema id's catalog is compared with the database
          // actually connected to.
          if (kept(request, rs.getString(1), rs.getString(2))) {
            TableId table = new TableId(new Name(rs.getString(2)), new Name(rs.getString(3)));
            // The comment and the view definition may each be null and are passed on unchanged.
            stream.stream(new EltTableMetadata(table, rs.getString(4), rs.getString(5)));
          }
        }
      }
      try (ResultSet rs = statement.executeQuery(COLUMNS)) {
        while (rs.next()) {
          // isBlank is true for null, empty and whitespace-only text, so a column whose comment is
          // only spaces is skipped as well.
          if (kept(request, rs.getString(1), rs.getString(2)) && !StringUtils.isBlank(rs.getString(5))) {
            TableId table = new TableId(new Name(rs.getString(2)), new Name(rs.getString(3)));
            stream.stream(new EltColumnMetadata(new ColumnId(table, new Name(rs.getString(4))), rs.getString(5)));
          }
        }
      }
    } catch (SQLException e) {
      // Errors from connecting, querying or reading rows all reach the caller as a
      // ConnectionException.
      throw new ConnectionException(e);
    }
  }

  /**
   * An empty filter keeps every schema; otherwise a schema is kept when it is listed and the
   * filter includes, or when it is not listed and the filter excludes.
   */
  private static boolean kept(ExtractionRequest<?> request, String database, String schema) {
    List<SchemaId> filter = request.getSchemaIds();
    if (filter.isEmpty()) {
      return true;
    }
    // Names are compared exactly by their original form; an id without a catalog matches the
    // schema in any database.
    boolean listed = filter.stream().anyMatch(id -> id.getName().getOriginal().equals(schema)
        && (id.getDatabaseCatalog() == null || id.getDatabaseCatalog().getOriginal().equals(database)));
    // With filter [sales] as an include filter, sales gives true == true and is kept, while hr
    // gives false == true and is dropped; an exclude filter reverses both.
    return listed == request.isIncludeFilter();
  }

  private static void verify(PostgresEltConfiguration configuration, Auth auth) throws ConnectionException {
    // Opening the connection is the check: a failing login or an unreachable host raises
    // SQLException, and the connection is closed right after.
    try (Connection connection = open(configuration, auth)) {
      connection.isValid(0);
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }

  private static Connection open(PostgresEltConfiguration configuration, Auth auth) throws SQLException {
    String username = configuration.getString(PostgresEltConfiguration.USERNAME);
    String password = configuration.getString(PostgresEltConfiguration.PASSWORD);
    // As in extraction, only a Simple mechanism replaces the configured user name and password.
    if (auth != null && auth.getMechanism() instanceof Simple) {
      username = ((Simple) auth.getMechanism()).getUsername();
      password = ((Simple) auth.getMechanism()).getPassword();
    }
    // If no registered driver accepts the URI, DriverManager throws SQLException, which both
    // callers turn into a ConnectionException.
    return DriverManager.getConnection(configuration.getString(PostgresEltConfiguration.JDBC_URI), username,
        password);
  }
}
