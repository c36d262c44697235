package raltaro.sdk.fs.mde.base.enums;

/**
 * The kinds of object a file system extraction streams; the object type is sent as a progress
 * message before the objects of that kind.
 */
public enum MDType {
  PATH("path"),
  FILE("file"),
  COLUMN("column");

  private final String otype;

  MDType(String otype) {
    this.otype = otype;
  }

  public static String getOtype(MDType mdType) {
    return mdType.otype;
  }
}
