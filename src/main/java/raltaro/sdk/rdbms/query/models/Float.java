/*
 * Wraps one float as a row value, and toProto sets it as the float member of a fresh RowData.
 * Being primitive, the field needs no null check.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A single-precision value, the float member of RowData.
 */
@Getter
@AllArgsConstructor
public final class Float implements RowDataMessage<RowData> {
  protected float value;

  @Override
  public RowData toProto() throws ConversionException {
    return RowData.newBuilder().setFloat(value).build();
  }
}
