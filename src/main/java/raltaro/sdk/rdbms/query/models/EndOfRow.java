/*
 * Marks the end of a row's values. As a RowDataMessage it goes down the same stream as the column
 * values, and its empty delimiter is built once.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.StreamDelimiter;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public final class EndOfRow implements RowDataMessage<StreamDelimiter> {
  private static final StreamDelimiter END_OF_ROW = StreamDelimiter.newBuilder().build();

  @Override
  public StreamDelimiter toProto() throws ConversionException {
    return END_OF_ROW;
  }
}
