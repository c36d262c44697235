package raltaro.sdk.rdbms.mde.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A column that is part of its table's primary key.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class PrimaryKey {
  private final ColumnId columnId;

  public PrimaryKey(ColumnId columnId) {
    this.columnId = columnId;
  }
}
