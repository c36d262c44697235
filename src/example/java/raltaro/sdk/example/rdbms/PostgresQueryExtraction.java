/*
 * Runs one prepared query over rdbms_audit.query_history, with the time window and limit bound as
 * parameters. Each row is streamed as a query log, with the connected database and the row's
 * default schema attached when the row has one.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.qe.datasource.QueryExtraction;
import raltaro.sdk.rdbms.qe.models.QueryLog;
import raltaro.sdk.rdbms.qe.stream.QueryExtractionStream;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Date;

/**
 * The query log that the database keeps in rdbms_audit.query_history (capabilities.sql): the
 * statements that started between start and end, oldest first, at most limit of them.
 */
public class PostgresQueryExtraction<C extends Configuration> implements QueryExtraction<C> {

  /**
   * LIMIT NULL is no limit.
   */
  private static final String QUERIES = "SELECT query_text, user_name, started_at, current_database(), "
      + "default_schema FROM rdbms_audit.query_history WHERE started_at BETWEEN ? AND ? "
      + "ORDER BY started_at LIMIT ?";

  private final ConnectionOpener<C> opener;

  public PostgresQueryExtraction(ConnectionOpener<C> opener) {
    this.opener = opener;
  }

  @Override
  public void extractQueries(C configuration, Date start, Date end, long limit, QueryExtractionStream stream)
      throws ConnectorException {
    try (Connection connection = opener.open(configuration, null);
         PreparedStatement statement = connection.prepareStatement(QUERIES)) {
      // The bounds go in as UTC offset date-times, and BETWEEN keeps statements that started
      // exactly at start or end.
      statement.setObject(1, OffsetDateTime.ofInstant(start.toInstant(), ZoneOffset.UTC));
      statement.setObject(2, OffsetDateTime.ofInstant(end.toInstant(), ZoneOffset.UTC));
      // A limit of 0 binds a null, and the BIGINT type lets the driver send it as a typed null. So
      // 0 runs with no limit, while 100 returns the 100 oldest statements.
      statement.setObject(3, limit == 0 ? null : limit, Types.BIGINT);
      try (ResultSet rs = statement.executeQuery()) {
        while (rs.next()) {
          // A null default schema gives a log with no schema, rather than one with a null name.
          String schema = rs.getString(5);
          stream.stream(new QueryLog(rs.getString(1), rs.getString(2),
              Date.from(rs.getObject(3, OffsetDateTime.class).toInstant()),
              schema == null ? null : new SchemaId(new Name(rs.getString(4)), new Name(schema))));
        }
      }
    } catch (SQLException e) {
      throw new ConnectionException(e);
    }
  }
}
