/*
 * Stands for a SQL NULL value. The RowData with its null member set is built once and returned by
 * every toProto call, since protobuf messages are immutable.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import lombok.Data;

/**
 * A SQL NULL, the null member of RowData.
 */
@Data
public final class Null implements RowDataMessage<RowData> {
  private static final RowData NULL = RowData.newBuilder()
      .setNull(raltaro.sdk.rdbms.grpc.query.Null.getDefaultInstance()).build();

  @Override
  public RowData toProto() throws ConversionException {
    return NULL;
  }
}
