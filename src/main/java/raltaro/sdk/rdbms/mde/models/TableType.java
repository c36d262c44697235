package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The type of a table as the source names it, beside the type it normalises to. Both are optional.
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public final class TableType implements Streamable<raltaro.sdk.rdbms.grpc.mde.TableType> {
  private String name;
  private NormalizedType normalized;

  /**
   * The kinds of table the SDK tells apart; OTHER is a type the normaliser does not know.
   */
  public enum NormalizedType {
    TABLE, VIEW, SYNONYM, OTHER
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.TableType toProto() throws ConversionException {
    var builder = raltaro.sdk.rdbms.grpc.mde.TableType.newBuilder();
    if (name != null) {
      builder.setName(name);
    }
    if (normalized != null) {
      builder.setNormalized(raltaro.sdk.rdbms.grpc.mde.TableType.NormalizedType.valueOf(normalized.name()));
    }
    return builder.build();
  }
}
