package raltaro.sdk.rdbms.mde.models;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One argument or result of a function, used to build the function's signature.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class FunctionColumn {
  private final FunctionId functionId;
  private final String name;
  private final IOType ioType;
  private final String type;

  /**
   * Whether the column goes into the function, comes out of it, or both.
   */
  public enum IOType {
    INPUT, OUTPUT, INPUT_OUTPUT
  }

  public FunctionColumn(FunctionId functionId, String name, IOType ioType, String type) {
    this.functionId = functionId;
    this.name = name;
    this.ioType = ioType;
    this.type = type;
  }
}
