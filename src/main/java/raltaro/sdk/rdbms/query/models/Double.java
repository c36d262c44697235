/*
 * Wraps one double as a row value, and toProto sets it as the double member of a fresh RowData.
 * Being primitive, the field needs no null check.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A double-precision value, the double member of RowData.
 */
@Getter
@AllArgsConstructor
public final class Double implements RowDataMessage<RowData> {
  protected double value;

  @Override
  public RowData toProto() throws ConversionException {
    return RowData.newBuilder().setDouble(value).build();
  }
}
