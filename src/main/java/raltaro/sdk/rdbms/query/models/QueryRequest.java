/*
 * Converts an incoming protobuf query request into a model with the query text, session id and
 * optional row limit and timeout. The text and session id are required and checked; the limit and
 * timeout stay null unless the request sets them to a nonzero value.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
public final class QueryRequest {
  protected Long sessionId;
  protected java.lang.String query;
  @Setter
  protected Long limit;
  @Setter
  protected Integer timeout;

  /**
   * Private, so instances come only through fromProto, which validates the required fields first.
   */
  private QueryRequest(java.lang.String query, Long sessionId) {
    this.query = query;
    this.sessionId = sessionId;
  }

  public static QueryRequest fromProto(
      raltaro.sdk.rdbms.grpc.query.QueryRequest queryRequest) throws ConversionException {
    // StringUtils.isEmpty rejects both null and "".
    if (StringUtils.isEmpty(queryRequest.getQuery())) {
      throw new ConversionException("query is empty");
    }
    if (queryRequest.getSessionId() == 0) {
      throw new ConversionException("invalid session id");
    }
    QueryRequest request = new QueryRequest(queryRequest.getQuery(), queryRequest.getSessionId());
    // Zero means the protobuf field was unset, so limit and timeout stay null and the executor
    // passes them on as empty Optionals.
    if (queryRequest.getLimit() != 0) {
      request.setLimit(queryRequest.getLimit());
    }
    if (queryRequest.getTimeout() != 0) {
      request.setTimeout(queryRequest.getTimeout());
    }
    return request;
  }
}
