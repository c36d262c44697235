/*
 * Pairs a TableId with a column Name and converts both ways with the gRPC message, rejecting a
 * missing table id with MISSING_OBJECT_ID and a missing name with MISSING_NAME. Lombok's equals
 * and hashCode use both fields, which lets ColumnProperties key its map by ColumnId.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Identifies a column by its table and its name.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class ColumnId implements Streamable<raltaro.sdk.rdbms.grpc.mde.ColumnId> {
  private final TableId tableId;
  private final Name name;

  public ColumnId(TableId tableId, Name name) {
    this.tableId = tableId;
    this.name = name;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.ColumnId toProto() throws ConversionException {
    // The constructor accepts nulls and only toProto checks them, so an incomplete id fails when
    // it is streamed.
    if (tableId == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return raltaro.sdk.rdbms.grpc.mde.ColumnId.newBuilder()
        .setTableId(tableId.toProto())
        .setName(name.toProto())
        .build();
  }

  public static ColumnId fromProto(raltaro.sdk.rdbms.grpc.mde.ColumnId proto) throws ConversionException {
    if (!proto.hasTableId()) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    // fromOptionalProto is given hasName so an unset name field can come back as null and be
    // rejected below.
    Name name = Name.fromOptionalProto(proto.hasName(), proto.getName());
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return new ColumnId(TableId.fromProto(proto.getTableId()), name);
  }
}
