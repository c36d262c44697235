/*
 * Runs SQL queries over JDBC for sessions kept by a SessionManager and streams the results to a
 * QueryServiceStream. startSession opens a connection through the QueryFacilitator and registers
 * it as a session; query acquires that session, configures and executes a statement, then walks
 * every result the statement returns. Each result becomes a result-set stream holding either an
 * update count or column metadata followed by one row stream per row. A missing session, or a
 * failure the facilitator can reconnect from, is answered with a Restart message instead of an
 * error.
 */
package raltaro.sdk.rdbms.query.service;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.rdbms.query.conversions.TypeConverter;
import raltaro.sdk.rdbms.query.datasource.QueryExecutor;
import raltaro.sdk.rdbms.query.datasource.QueryFacilitator;
import raltaro.sdk.rdbms.query.models.EndSessionRequest;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.models.QueryRequest;
import raltaro.sdk.rdbms.query.models.Restart;
import raltaro.sdk.rdbms.query.models.UpdateCount;
import raltaro.sdk.rdbms.query.session.ConcreteSessionManager;
import raltaro.sdk.rdbms.query.session.Session;
import raltaro.sdk.rdbms.query.session.SessionManager;
import raltaro.sdk.rdbms.query.session.TaskScheduler;
import raltaro.sdk.rdbms.query.stream.MetaDataMessage;
import raltaro.sdk.rdbms.query.stream.QueryServiceStream;
import raltaro.sdk.rdbms.query.stream.ResultSetMessage;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;
import raltaro.sdk.util.jdbc.connection.Connection;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Optional;
import java.util.concurrent.Executors;

public class ConcreteQueryExecutor implements QueryExecutor {

  /**
   * Owns the sessions this executor reads and removes; it is shared by all calls on this instance.
   */
  private final SessionManager sessionManager;
  private final QueryFacilitator facilitator;

  /**
   * Default setup: a ConcreteSessionManager whose TaskScheduler runs on a scheduled pool of four
   * threads.
   */
  public ConcreteQueryExecutor(QueryFacilitator facilitator) {
    this.facilitator = facilitator;
    this.sessionManager =
        new ConcreteSessionManager(new TaskScheduler(Executors.newScheduledThreadPool(4)));
  }

  /**
   * Lets callers supply their own session manager, e.g. one shared with other executors.
   */
  public ConcreteQueryExecutor(QueryFacilitator facilitator, SessionManager sessionManager) {
    this.facilitator = facilitator;
    this.sessionManager = sessionManager;
  }

  /**
   * Opens a connection without explicit auth and returns the id of the new session wrapping it;
   * the client passes this id in later requests.
   */
  @Override
  public long startSession(Configuration configuration) throws ConnectorException {
    Connection connection = this.facilitator.createConnection(configuration);
    return sessionManager.createSession(connection.getConnection());
  }

  @Override
  public long startSession(Configuration configuration, Auth auth) throws ConnectorException {
    Connection connection = this.facilitator.createConnection(configuration, auth);
    return sessionManager.createSession(connection.getConnection());
  }

  /**
   * Ending an unknown or already ended session is a no-op, so repeated end requests do not fail.
   */
  @Override
  public void endSession(EndSessionRequest request) throws ConnectorException {
    Long sessionId = request.getSessionId();
    Optional<Session> sessionOptional = sessionManager.acquireSession(sessionId);
    if (sessionOptional.isEmpty()) {
      return;
    }
    sessionManager.expungeSession(sessionId);
  }

  /**
   * Streams every result of the request's query for its session, or a Restart if the session is
   * gone.
   */
  @Override
  public void query(QueryRequest request, QueryServiceStream stream)
      throws ConnectorException {
    Long sessionId = request.getSessionId();
    Optional<Session> sessionOptional = sessionManager.acquireSession(sessionId);
    if (sessionOptional.isEmpty()) {
      // The session no longer exists, so the client is told to restart rather than given an error.
      stream.stream(new Restart());
      return;
    }

    // Closing the session and statement runs when the block exits, including on error.
    try (Session session = sessionOptional.get()) {
      try (Statement statement = session.getConnection().createStatement()) {
        // A null limit or timeout becomes an empty Optional, leaving the facilitator's behaviour
        // for that setting in place.
        this.facilitator.configureStatement(statement, Optional.ofNullable(request.getLimit()),
            Optional.ofNullable(request.getTimeout()));
        String sanitizedQuery = this.facilitator.sanitizeQuery(request.getQuery());
        boolean includesDML = execute(statement, sanitizedQuery, stream);
        this.facilitator.onQueryComplete(session.getConnection(), Optional.empty(),
            includesDML);
      } catch (Exception e) {
        // If the facilitator reports it can reconnect, the client gets a Restart and
        // onQueryComplete is not called for this failure.
        if (facilitator.reconnect(new ConnectorException(e))) {
          stream.stream(new Restart());
          return;
        }
        // Otherwise completion is reported with the error and includesDML false, then rethrown;
        // the outer catch wraps it again in a ConnectorException.
        ConnectorException connectorException = new ConnectorException(e);
        facilitator.onQueryComplete(session.getConnection(),
            Optional.of(connectorException), false);
        throw connectorException;
      }
    } catch (Exception e) {
      throw new ConnectorException(e);
    }
  }

  // returns true if any of the statements include DML, false otherwise
  public boolean execute(
      Statement statement, String query, QueryServiceStream stream) throws Exception {
    // Standard JDBC walk over multiple results: getMoreResults is false on an update count or at
    // the end, and only getUpdateCount == -1 marks the end. E.g. "INSERT ...; SELECT ..." streams
    // the count (true), then the rows (false), then stops, returning true.
    statement.execute(query);
    boolean includesDML = false;
    do {
      // Non-short-circuit |= so every result is still streamed after a DML result has been seen.
      includesDML |= streamQuery(statement, stream);
    } while (statement.getMoreResults() || statement.getUpdateCount() != -1);
    return includesDML;
  }

  // returns true if the query statement was a DML statement, false otherwise
  public boolean streamQuery(Statement statement, QueryServiceStream stream)
      throws Exception {

    // One result-set stream per statement result wraps both the metadata and all rows of that
    // result.
    try (CloseableStream<ResultSetMessage> ignored = stream.ResultSetStream()) {
      ResultSet result;
      ResultSetMetaData metadata;
      TypeConverter converter;
      try (CloseableStream<MetaDataMessage> metaDataStream = stream.MetaDataStream()) {
        long updateCount = statement.getLargeUpdateCount();
        // -1 means the current result is a ResultSet rather than an update count; otherwise only
        // the count is streamed and no rows follow.
        if (updateCount != -1) {
          metaDataStream.stream(new UpdateCount(updateCount));
          return true;
        }
        result = statement.getResultSet();
        metadata = result.getMetaData();
        converter = new TypeConverter(metadata, this.facilitator.getConverterFactory());
        // The metadata stream is closed before any row is streamed, so column descriptions always
        // precede row data.
        streamMetadata(metadata, converter, metaDataStream);
      }
      while (result.next()) {
        // Each row gets its own stream, with columns converted in order from 1 up to the column
        // count.
        try (CloseableStream<RowDataMessage> rowDataStream = stream.RowDataStream()) {
          for (int i = 1; i <= metadata.getColumnCount(); i++) {
            rowDataStream.stream(converter.convert(result, i));
          }
        }
      }
      return false;
    }
  }

  /**
   * Emits one Projection per column with its 1-based index as a Long. The label can differ from
   * the name when the query aliases a column, so both are sent along with the converter's data
   * type.
   */
  public void streamMetadata(
      ResultSetMetaData metaData, TypeConverter converter, Stream<MetaDataMessage> stream)
      throws Exception {
    for (int i = 1; i <= metaData.getColumnCount(); i++) {
      String columnName = metaData.getColumnName(i);
      String columnLabel = metaData.getColumnLabel(i);
      String typeName = metaData.getColumnTypeName(i);
      stream.stream(
          new Projection(columnName, Long.valueOf(i), typeName, converter.dataTypeFor(i),
              columnLabel));
    }
  }
}
