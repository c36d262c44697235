/*
 * Reads every stored comment on the user schemas, relations and columns of the connected database
 * in one query, then streams each one whose schema passes the request's filter as a value of the
 * comment field. The row's null name parts pick the object: no relation name means a schema, and
 * no column name means a table or view.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.cf.mde.datasource.rdbms.CustomFieldExtraction;
import raltaro.sdk.cf.mde.streams.CustomFieldExtractionStream;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * The example's one custom field, {@value #COMMENT}: the comment of a schema, table, view or
 * column, for each object of the filtered schemas that has one.
 */
public class PostgresCustomFieldExtraction<C extends Configuration> implements CustomFieldExtraction<C> {
  static final String COMMENT = "comment";

  private static final String RELATIONS = "FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace ";

  /**
   * The three branches sit in a subquery so that one outer WHERE drops uncommented rows from all
   * of them, and the column called comment takes its name from the first branch's alias. NULLS
   * FIRST puts a schema's row before its relations and a relation's row before its columns.
   * USER_SCHEMA starts and ends with a space, which keeps it apart from WHERE, AND and the next
   * UNION ALL.
   */
  private static final String COMMENTS = "SELECT * FROM ("
      + "SELECT current_database(), n.nspname, NULL::name AS relname, NULL::name AS attname, "
      + "obj_description(n.oid, 'pg_namespace') AS comment FROM pg_namespace n WHERE" + PostgresObjects.USER_SCHEMA
      + "UNION ALL SELECT current_database(), n.nspname, c.relname, NULL, obj_description(c.oid, 'pg_class') "
      + RELATIONS + "WHERE c.relkind IN " + PostgresObjects.RELATION_KINDS + " AND" + PostgresObjects.USER_SCHEMA
      + "UNION ALL SELECT current_database(), n.nspname, c.relname, a.attname, col_description(c.oid, a.attnum) "
      + RELATIONS + "JOIN pg_attribute a ON a.attrelid = c.oid WHERE a.attnum > 0 AND NOT a.attisdropped "
      + "AND c.relkind IN " + PostgresObjects.RELATION_KINDS + " AND" + PostgresObjects.USER_SCHEMA
      + ") o WHERE comment IS NOT NULL ORDER BY 2, 3 NULLS FIRST, 4 NULLS FIRST";

  private final ConnectionOpener<C> opener;

  public PostgresCustomFieldExtraction(ConnectionOpener<C> opener) {
    this.opener = opener;
  }

  @Override
  public void customFieldExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                                    CustomFieldExtractionStream stream) throws ConnectorException {
    try (Connection connection = opener.open(configuration, null);
         Statement statement = connection.createStatement();
         ResultSet rs = statement.executeQuery(COMMENTS)) {
      while (rs.next()) {
        // The filter is applied here, not in SQL. The catalog column is always current_database(),
        // so a listed schema of another catalog never matches.
        if (!PostgresObjects.kept(schemaIds, isIncludeFilter, rs.getString(1), rs.getString(2))) {
          continue;
        }
        String comment = rs.getString(5);
        if (rs.getString(3) == null) {
          stream.stream(new CustomFieldValue(new SchemaId(new Name(rs.getString(1)), new Name(rs.getString(2))),
              COMMENT, comment));
          continue;
        }
        TableId table = PostgresObjects.tableId(rs.getString(1), rs.getString(2), rs.getString(3));
        stream.stream(rs.getString(4) == null ? new CustomFieldValue(table, COMMENT, comment)
            : new CustomFieldValue(new ColumnId(table, new Name(rs.getString(4))), COMMENT, comment));
      }
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }
}
