/*
 * Turns each update into a PostgreSQL COMMENT ON statement and runs them all in one transaction,
 * on a connection opened with the request's auth. object() builds the statement's target from the
 * update's id. A table's kind is looked up in pg_class, because COMMENT ON names a view,
 * materialized view or foreign table with its own keyword. The driver quotes the names and escapes
 * the values before they are joined into the statement text.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.cf.sync.datasource.CustomFieldSync;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Writes each update of the {@value PostgresCustomFieldExtraction#COMMENT} field as its object's
 * comment, all of them or none; an empty value drops the comment.
 */
public class PostgresCustomFieldSync<C extends Configuration> implements CustomFieldSync<C> {

  /**
   * Plain and partitioned tables both map to TABLE; for example, relkind 'm' gives MATERIALIZED
   * VIEW. No row means that no relation of these kinds has that schema and name.
   */
  private static final String RELATION_KIND = "SELECT CASE c.relkind WHEN 'v' THEN 'VIEW' "
      + "WHEN 'm' THEN 'MATERIALIZED VIEW' WHEN 'f' THEN 'FOREIGN TABLE' ELSE 'TABLE' END "
      + "FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "WHERE n.nspname = ? AND c.relname = ? AND c.relkind IN " + PostgresObjects.RELATION_KINDS;

  private final ConnectionOpener<C> opener;

  public PostgresCustomFieldSync(ConnectionOpener<C> opener) {
    this.opener = opener;
  }

  @Override
  public void customFieldSync(C configuration, Auth auth, List<CustomFieldValue> updates)
      throws ConnectorException {
    try (Connection connection = opener.open(configuration, auth)) {
      // With auto-commit off, no comment is kept until commit. Commit runs only after every
      // update's statement has succeeded; the first wrong field name or SQL error skips it.
      connection.setAutoCommit(false);
      try (Statement statement = connection.createStatement()) {
        for (CustomFieldValue update : updates) {
          if (!PostgresCustomFieldExtraction.COMMENT.equals(update.getFieldName())) {
            throw new ConnectorException("The only custom field is " + PostgresCustomFieldExtraction.COMMENT
                + ", not " + update.getFieldName() + ".");
          }
          // NULL is written bare, not as a literal, so a null or empty value leaves the object
          // with no comment rather than an empty one.
          String value = update.getValue() == null || update.getValue().isEmpty() ? "NULL"
              : PostgresObjects.literal(connection, update.getValue());
          statement.execute("COMMENT ON " + object(connection, update) + " IS " + value);
        }
      }
      connection.commit();
    } catch (SQLException e) {
      throw new ConnectorException(e);
    }
  }

  /**
   * The object's kind and name as COMMENT takes them.
   */
  private static String object(Connection connection, CustomFieldValue update)
      throws SQLException, ConnectorException {
    if (update.getObjectId() instanceof SchemaId) {
      SchemaId schema = (SchemaId) update.getObjectId();
      PostgresObjects.inThisDatabase(connection, schema.getDatabaseCatalog());
      return "SCHEMA " + PostgresObjects.quote(connection, schema.getName());
    }
    if (update.getObjectId() instanceof ColumnId) {
      ColumnId column = (ColumnId) update.getObjectId();
      return "COLUMN " + PostgresObjects.quote(connection, column.getTableId()) + "."
          + PostgresObjects.quote(connection, column.getName());
    }
    // Any id that is neither a schema nor a column is taken as a table or view.
    TableId table = (TableId) update.getObjectId();
    try (PreparedStatement statement = connection.prepareStatement(RELATION_KIND)) {
      statement.setString(1, table.getSchema().getOriginal());
      statement.setString(2, table.getName().getOriginal());
      try (ResultSet rs = statement.executeQuery()) {
        if (!rs.next()) {
          throw new ConnectorException("There is no table or view " + table.getSchema().getOriginal() + "."
              + table.getName().getOriginal() + ".");
        }
        return rs.getString(1) + " " + PostgresObjects.quote(connection, table);
      }
    }
  }
}
