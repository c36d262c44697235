/*
 * Reads every non-owner SELECT grant, on relations and on their columns, sorted by role, schema,
 * table and column, and folds the rows into policies as they stream. role and table track the
 * group being built. A new role streams the finished policy and starts another, and a new table
 * adds an object. whole records whether that object's first row was a table-level grant. The last
 * policy is streamed after the loop.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.policy.mde.datasource.rdbms.PolicyExtraction;
import raltaro.sdk.policy.mde.streams.PolicyExtractionStream;
import raltaro.sdk.policy.models.Policy;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The example's policies are roles: a role covers the tables and views that it was granted SELECT
 * on by their owner's side, whole (no columns) or only the columns it was granted SELECT on. Each
 * role that covers an object of the filtered schemas is one policy, its API id the role's name.
 */
public class PostgresPolicyExtraction<C extends Configuration> implements PolicyExtraction<C> {

  private static final String RELATIONS = "FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace ";

  /**
   * A table-level grant sorts before the column-level grants on the same table.
   */
  private static final String SELECT_GRANTS = "SELECT r.rolname, current_database(), n.nspname, c.relname, "
      + "NULL::name AS attname, 0 AS attnum " + RELATIONS + "CROSS JOIN LATERAL aclexplode(c.relacl) g "
      + "JOIN pg_roles r ON r.oid = g.grantee WHERE g.privilege_type = 'SELECT' AND g.grantee <> c.relowner AND"
      + PostgresObjects.USER_SCHEMA
      + "UNION ALL SELECT r.rolname, current_database(), n.nspname, c.relname, a.attname, a.attnum "
      + "FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "CROSS JOIN LATERAL aclexplode(a.attacl) g JOIN pg_roles r ON r.oid = g.grantee "
      + "WHERE g.privilege_type = 'SELECT' AND g.grantee <> c.relowner AND a.attnum > 0 AND NOT a.attisdropped AND"
      + PostgresObjects.USER_SCHEMA + "ORDER BY 1, 3, 4, 6";

  private final ConnectionOpener<C> opener;

  public PostgresPolicyExtraction(ConnectionOpener<C> opener) {
    this.opener = opener;
  }

  @Override
  public void policyExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                               PolicyExtractionStream stream) throws ConnectorException {
    // aclexplode yields nothing for a null ACL, so an object still on default privileges adds no
    // row. A grant to PUBLIC has grantee 0, matches no pg_roles row, and drops out.
    try (Connection connection = opener.open(configuration, null);
         Statement statement = connection.createStatement();
         ResultSet rs = statement.executeQuery(SELECT_GRANTS)) {
      String role = null;
      List<PolicyObject> objects = new ArrayList<>();
      TableId table = null;
      boolean whole = false;
      while (rs.next()) {
        if (!PostgresObjects.kept(schemaIds, isIncludeFilter, rs.getString(2), rs.getString(3))) {
          continue;
        }
        if (!rs.getString(1).equals(role)) {
          if (role != null) {
            stream.stream(new Policy(role, objects));
          }
          role = rs.getString(1);
          objects = new ArrayList<>();
          // Resetting table makes the new role's first row open an object, even when it names the
          // same table as the previous role's last row.
          table = null;
        }
        TableId rowTable = PostgresObjects.tableId(rs.getString(2), rs.getString(3), rs.getString(4));
        if (!rowTable.equals(table)) {
          table = rowTable;
          // When the table-level row comes first, whole stays true and the column rows after it
          // add nothing. For example, SELECT on t plus SELECT (a) on t gives t with no columns.
          whole = rs.getString(5) == null;
          objects.add(new PolicyObject(table, new ArrayList<>()));
        }
        if (!whole) {
          objects.get(objects.size() - 1).getColumnIds().add(new ColumnId(table, new Name(rs.getString(5))));
        }
      }
      if (role != null) {
        stream.stream(new Policy(role, objects));
      }
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }
}
