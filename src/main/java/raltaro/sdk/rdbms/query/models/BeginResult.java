/*
 * Marks the start of a result in the result-set stream; its protobuf form is an empty
 * StreamDelimiter.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.StreamDelimiter;
import raltaro.sdk.rdbms.query.stream.ResultSetMessage;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public final class BeginResult implements ResultSetMessage<StreamDelimiter> {
  /**
   * The delimiter carries no fields, so one prebuilt message is shared by every instance.
   */
  private static final StreamDelimiter BEGIN_RESULT = StreamDelimiter.newBuilder().build();

  @Override
  public StreamDelimiter toProto() throws ConversionException {
    return BEGIN_RESULT;
  }
}
