/*
 * Gathers a table's required id and optional attributes through setters, then builds its message
 * with only the attributes that are non-null. The id and baseTable are both TableIds, so each goes
 * through TableId's own checks.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A table, a view (with its DDL) or a synonym (with the table it stands for). Only the id is
 * required.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public final class Table implements Streamable<raltaro.sdk.rdbms.grpc.mde.Table> {
  private final TableId id;
  private TableType type;
  private String sourceComment;
  private String owner;
  private DataLocation dataLocation;
  private String ddl;
  private TableId baseTable;

  public Table(TableId id) {
    this.id = id;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.Table toProto() throws ConversionException {
    if (id == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    var builder = raltaro.sdk.rdbms.grpc.mde.Table.newBuilder().setId(id.toProto());
    if (type != null) {
      builder.setType(type.toProto());
    }
    if (sourceComment != null) {
      builder.setSourceComment(sourceComment);
    }
    if (owner != null) {
      builder.setOwner(owner);
    }
    if (dataLocation != null) {
      builder.setDataLocation(raltaro.sdk.rdbms.grpc.mde.Table.DataLocation.valueOf(dataLocation.name()));
    }
    if (ddl != null) {
      builder.setDdl(ddl);
    }
    // For a synonym, the base table must carry a schema and a name, or its conversion throws as
    // the id's would.
    if (baseTable != null) {
      builder.setBaseTable(baseTable.toProto());
    }
    return builder.build();
  }
}
