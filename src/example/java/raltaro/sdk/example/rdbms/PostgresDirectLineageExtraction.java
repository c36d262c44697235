/*
 * Reads each pair of a view or materialized view and a relation that its rewrite rule depends on,
 * then folds consecutive rows for the same view into one lineage edge from all its sources to that
 * view. Rows are sorted by schema and view, so a view's sources arrive together. An edge is
 * streamed as soon as the next view starts.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.dl.mde.datasource.rdbms.DirectLineageExtraction;
import raltaro.sdk.dl.mde.streams.DirectLineageExtractionStream;
import raltaro.sdk.dl.models.LineageEdge;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The lineage of views and materialized views in the filtered schemas: the tables and views that
 * the rule of each one reads, as the catalog's dependencies record them.
 */
public class PostgresDirectLineageExtraction<C extends Configuration> implements DirectLineageExtraction<C> {

  /**
   * The catalog can hold several dependency rows for the same rule and relation, and DISTINCT
   * keeps one per pair. The condition d.refobjid <> v.oid drops the rule's dependency on its own
   * view.
   */
  private static final String VIEW_SOURCES = "SELECT DISTINCT current_database(), n.nspname, v.relname, "
      + "sn.nspname, s.relname FROM pg_rewrite w JOIN pg_class v ON v.oid = w.ev_class "
      + "JOIN pg_namespace n ON n.oid = v.relnamespace "
      + "JOIN pg_depend d ON d.classid = 'pg_rewrite'::regclass AND d.objid = w.oid "
      + "AND d.refclassid = 'pg_class'::regclass AND d.refobjid <> v.oid "
      + "JOIN pg_class s ON s.oid = d.refobjid JOIN pg_namespace sn ON sn.oid = s.relnamespace "
      + "WHERE v.relkind IN ('v', 'm') AND s.relkind IN " + PostgresObjects.RELATION_KINDS + " AND"
      + PostgresObjects.USER_SCHEMA + "ORDER BY 2, 3, 4, 5";

  private final ConnectionOpener<C> opener;

  public PostgresDirectLineageExtraction(ConnectionOpener<C> opener) {
    this.opener = opener;
  }

  @Override
  public void directLineageExtraction(C configuration, List<SchemaId> schemaIds, boolean isIncludeFilter,
                                      DirectLineageExtractionStream stream) throws ConnectorException {
    try (Connection connection = opener.open(configuration, null);
         Statement statement = connection.createStatement();
         ResultSet rs = statement.executeQuery(VIEW_SOURCES)) {
      TableId target = null;
      List<TableId> sources = new ArrayList<>();
      while (rs.next()) {
        // Only the view's schema is filtered; its sources are kept whatever schema they belong to.
        if (!PostgresObjects.kept(schemaIds, isIncludeFilter, rs.getString(1), rs.getString(2))) {
          continue;
        }
        TableId view = PostgresObjects.tableId(rs.getString(1), rs.getString(2), rs.getString(3));
        if (!view.equals(target)) {
          if (target != null) {
            stream.stream(new LineageEdge(sources, target));
          }
          target = view;
          sources = new ArrayList<>();
        }
        sources.add(PostgresObjects.tableId(rs.getString(1), rs.getString(4), rs.getString(5)));
      }
      // This streams the last view's edge. target is still null only when no row passed the
      // filter.
      if (target != null) {
        stream.stream(new LineageEdge(sources, target));
      }
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }
}
