package raltaro.sdk.rdbms.mde.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One column of a foreign key, and the column it refers to.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class ForeignKey {
  private final ColumnId columnId;
  private final ColumnId referencedColumnId;

  public ForeignKey(ColumnId columnId, ColumnId referencedColumnId) {
    this.columnId = columnId;
    this.referencedColumnId = referencedColumnId;
  }
}
