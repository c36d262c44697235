package raltaro.sdk.rdbms.mde.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A column that an index of its table covers.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class Index {
  private final ColumnId columnId;

  public Index(ColumnId columnId) {
    this.columnId = columnId;
  }
}
