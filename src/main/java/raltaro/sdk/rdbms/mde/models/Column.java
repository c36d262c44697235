package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A column of a table or view, with the key and index information gathered for it. Only the id is
 * required; nullable stays null when the source does not tell.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public final class Column implements Streamable<raltaro.sdk.rdbms.grpc.mde.Column> {
  private final ColumnId id;
  private int position;
  private ColumnType type;
  private String sourceComment;
  private Boolean nullable;
  private TableIndexingInfo indexingInfo;

  public Column(ColumnId id) {
    this.id = id;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.Column toProto() throws ConversionException {
    if (id == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    var builder = raltaro.sdk.rdbms.grpc.mde.Column.newBuilder().setId(id.toProto()).setPosition(position);
    if (type != null) {
      builder.setType(type.toProto());
    }
    if (sourceComment != null) {
      builder.setSourceComment(sourceComment);
    }
    if (nullable != null) {
      builder.setNullable(nullable);
    }
    if (indexingInfo != null) {
      builder.setIndexingInfo(indexingInfo.toProto());
    }
    return builder.build();
  }
}
