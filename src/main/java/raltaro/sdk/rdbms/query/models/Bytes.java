/*
 * Wraps a byte array as a row value. toProto copies it into a ByteString, so later changes to the
 * array do not reach the built message.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import com.google.protobuf.ByteString;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A binary value, the bytes member of RowData.
 */
@Getter
@AllArgsConstructor
public final class Bytes implements RowDataMessage<RowData> {
  protected byte[] value;

  @Override
  public RowData toProto() throws ConversionException {
    // A null array fails with a ConversionException rather than a NullPointerException.
    if (value == null) {
      throw new ConversionException("value cannot be null");
    }
    return RowData.newBuilder().setBytes(ByteString.copyFrom(value)).build();
  }
}
