package raltaro.sdk.rdbms.profiling.dialects;

import java.util.Locale;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Tells which column types get the numeric statistics. The type is the free text a request
 * carries, e.g. "Int", "NUMERIC(10,2)" or "bigint unsigned".
 */
public class ColumnTypes {
  private static final Set<String> NUMERICAL = Set.of(
      "tinyint", "smallint", "mediumint", "int", "integer", "bigint", "int2", "int4", "int8",
      "serial", "smallserial", "bigserial", "serial2", "serial4", "serial8", "decimal", "numeric",
      "number", "dec", "float", "float4", "float8", "real", "double", "double precision");

  private static ColumnTypes singleton = new ColumnTypes();

  @NotNull
  public static synchronized ColumnTypes getInstance() {
    return singleton;
  }

  /**
   * Case, a precision in brackets and a trailing "unsigned" are ignored.
   */
  public boolean isNumerical(String type) {
    if (type == null) {
      return false;
    }
    String name = type.toLowerCase(Locale.ROOT).replaceAll("\\(.*\\)", " ").trim();
    if (name.endsWith(" unsigned")) {
      name = name.substring(0, name.length() - " unsigned".length()).trim();
    }
    return NUMERICAL.contains(name.replaceAll("\\s+", " "));
  }
}
