/*
 * Opens a connection with the request's auth, turns off auto-commit, and runs one GRANT or REVOKE
 * per object. Commit comes only after every statement has run.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies a policy, the role whose name is its API id, by granting it SELECT on each object, or on
 * the given columns of it; revoking takes the same privileges back. All objects or none.
 */
public class PostgresPolicySync<C extends Configuration> implements PolicySync<C> {

  private final ConnectionOpener<C> opener;

  public PostgresPolicySync(ConnectionOpener<C> opener) {
    this.opener = opener;
  }

  @Override
  public void policySync(C configuration, Auth auth, String apiId, List<PolicyObject> syncValues, boolean revoke)
      throws ConnectorException {
    try (Connection connection = opener.open(configuration, auth)) {
      connection.setAutoCommit(false);
      // The API id is used as the role name and quoted by the driver; for example, analyst becomes
      // "analyst".
      String role = PostgresObjects.quote(connection, new Name(apiId));
      try (Statement statement = connection.createStatement()) {
        for (PolicyObject object : syncValues) {
          List<String> columns = new ArrayList<>();
          for (ColumnId column : object.getColumnIds()) {
            columns.add(PostgresObjects.quote(connection, column.getName()));
          }
          // With no columns, the grant covers the whole relation; columns a and b give SELECT
          // ("a", "b"). ON TABLE also covers views.
          String privilege = columns.isEmpty() ? "SELECT" : "SELECT (" + String.join(", ", columns) + ")";
          // quote throws when the object's catalog is not the connected database.
          String table = PostgresObjects.quote(connection, object.getObjectId());
          statement.execute(revoke ? "REVOKE " + privilege + " ON TABLE " + table + " FROM " + role
              : "GRANT " + privilege + " ON TABLE " + table + " TO " + role);
        }
      }
      connection.commit();
    } catch (SQLException e) {
      throw new ConnectorException(e);
    }
  }
}
