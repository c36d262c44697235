package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The type of a column as the source spells it, its definition (the default the source gives the
 * column), and the type it normalises to. All are optional.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public final class ColumnType implements Streamable<raltaro.sdk.rdbms.grpc.mde.ColumnType> {
  private String name;
  private String definition;
  private NormalizedType normalized;

  /**
   * The families of data type the SDK tells apart; OTHER is a type outside them.
   */
  public enum NormalizedType {
    STRING, INTEGER, DECIMAL, FLOAT, BOOLEAN, DATE, TIME, TIMESTAMP, BINARY, ARRAY, STRUCT, OTHER
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.ColumnType toProto() throws ConversionException {
    var builder = raltaro.sdk.rdbms.grpc.mde.ColumnType.newBuilder();
    if (name != null) {
      builder.setName(name);
    }
    if (definition != null) {
      builder.setDefinition(definition);
    }
    if (normalized != null) {
      builder.setNormalized(raltaro.sdk.rdbms.grpc.mde.ColumnType.NormalizedType.valueOf(normalized.name()));
    }
    return builder.build();
  }
}
