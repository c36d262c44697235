/*
 * Wraps a character value as a row value, and toProto sets it as the string member of RowData.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A character value, the string member of RowData.
 */
@Getter
@AllArgsConstructor
public final class String implements RowDataMessage<RowData> {
  protected java.lang.String value;

  @Override
  public RowData toProto() throws ConversionException {
    // A null value is rejected with a ConversionException before it reaches the protobuf setter,
    // which throws on null.
    if (value == null) {
      throw new ConversionException("value cannot be null");
    }
    return RowData.newBuilder().setString(value).build();
  }
}
