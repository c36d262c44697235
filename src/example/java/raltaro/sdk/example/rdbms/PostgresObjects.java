package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import org.postgresql.PGConnection;

/**
 * What the example's capabilities share: the user schemas, the schema filter, and the names of
 * objects in statements that take no parameters, quoted by the JDBC driver.
 */
final class PostgresObjects {
  /**
   * The user schemas of the database, for a query that names pg_namespace "n".
   */
  static final String USER_SCHEMA = " n.nspname NOT IN ('pg_catalog', 'information_schema') "
      + "AND n.nspname NOT LIKE 'pg\\_%' ";

  /**
   * Tables, partitioned tables, views, materialized views and foreign tables.
   */
  static final String RELATION_KINDS = "('r', 'p', 'v', 'm', 'f')";

  private PostgresObjects() {
  }

  /**
   * An empty filter keeps every schema; otherwise a schema is kept when it is listed and the
   * filter includes, or when it is not listed and the filter excludes. A listed schema of another
   * catalog is not this one.
   */
  static boolean kept(List<SchemaId> filter, boolean isIncludeFilter, String database, String schema) {
    if (filter.isEmpty()) {
      return true;
    }
    boolean listed = filter.stream().anyMatch(id -> id.getName().getOriginal().equals(schema)
        && (id.getDatabaseCatalog() == null || id.getDatabaseCatalog().getOriginal().equals(database)));
    return listed == isIncludeFilter;
  }

  static TableId tableId(String database, String schema, String table) {
    return new TableId(new Name(database), new Name(schema), new Name(table));
  }

  /**
   * The table's name as schema.table, each part quoted.
   */
  static String quote(Connection connection, TableId table) throws SQLException, ConnectorException {
    inThisDatabase(connection, table.getDatabaseCatalog());
    return quote(connection, table.getSchema()) + "." + quote(connection, table.getName());
  }

  static String quote(Connection connection, Name name) throws SQLException {
    return connection.unwrap(PGConnection.class).escapeIdentifier(name.getOriginal());
  }

  /**
   * The value as a quoted string literal.
   */
  static String literal(Connection connection, String value) throws SQLException {
    return "'" + connection.unwrap(PGConnection.class).escapeLiteral(value) + "'";
  }

  /**
   * A statement reaches only objects of the database it runs on.
   */
  static void inThisDatabase(Connection connection, Name catalog) throws SQLException, ConnectorException {
    if (catalog != null && !catalog.getOriginal().equals(connection.getCatalog())) {
      throw new ConnectorException("The catalog " + catalog.getOriginal() + " is not the database "
          + connection.getCatalog() + " that the connector reads.");
    }
  }
}
