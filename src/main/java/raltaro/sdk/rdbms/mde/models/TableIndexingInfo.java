package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import java.util.LinkedHashSet;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * What the keys and indexes of its table say about one column: whether it is part of the primary
 * key, whether an index covers it, and the columns it refers to through foreign keys.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class TableIndexingInfo implements Streamable<raltaro.sdk.rdbms.grpc.mde.TableIndexingInfo> {
  @Setter
  private boolean primaryKey;
  @Setter
  private boolean indexed;
  /**
   * A set, so that a reference recorded twice is kept once.
   */
  private final Set<ColumnId> foreignKeyReferences = new LinkedHashSet<>();

  public void addForeignKeyReference(ColumnId referencedColumn) {
    foreignKeyReferences.add(referencedColumn);
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.TableIndexingInfo toProto() throws ConversionException {
    var builder = raltaro.sdk.rdbms.grpc.mde.TableIndexingInfo.newBuilder()
        .setPrimaryKey(primaryKey)
        .setIndexed(indexed);
    for (ColumnId reference : foreignKeyReferences) {
      builder.addForeignKeyReferences(reference.toProto());
    }
    return builder.build();
  }
}
