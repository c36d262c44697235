/*
 * Wraps one int as a row value, and toProto sets it as the int32 member of a fresh RowData. Being
 * primitive, the field needs no null check.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A 32-bit integer value, the int32 member of RowData.
 */
@Getter
@AllArgsConstructor
public final class Int32 implements RowDataMessage<RowData> {
  protected int value;

  @Override
  public RowData toProto() throws ConversionException {
    return RowData.newBuilder().setInt32(value).build();
  }
}
