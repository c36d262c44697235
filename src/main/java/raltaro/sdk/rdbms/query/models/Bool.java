/*
 * Wraps one boolean as a row value, and toProto sets it as the bool member of a fresh RowData.
 * Being primitive, the field needs no null check.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A boolean value, the bool member of RowData.
 */
@Getter
@AllArgsConstructor
public final class Bool implements RowDataMessage<RowData> {
  protected boolean value;

  @Override
  public RowData toProto() throws ConversionException {
    return RowData.newBuilder().setBool(value).build();
  }
}
