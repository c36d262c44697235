/*
 * Response telling the client to restart, sent as a QueryResponse with the restart flag set; the
 * same prebuilt message is returned every time.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.query.stream.QueryResponseMessage;

import lombok.Data;

@Data
public class Restart implements QueryResponseMessage<QueryResponse> {
  private static final QueryResponse RESTART = QueryResponse.newBuilder().setRestart(true).build();

  @Override
  public QueryResponse toProto() throws ConversionException {
    return RESTART;
  }
}
