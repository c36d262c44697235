package raltaro.sdk.rdbms.profiling.dialects;

import org.jetbrains.annotations.NotNull;

/**
 * Makes a request's own statistics SQL fit to run as one JDBC statement: surrounding blanks and
 * trailing semicolons, which many drivers refuse, are removed.
 */
public class Sanitizer {
  private static Sanitizer singleton = new Sanitizer();

  @NotNull
  public static synchronized Sanitizer getInstance() {
    return singleton;
  }

  public String sanitize(String sql) {
    String clean = sql.trim();
    while (clean.endsWith(";")) {
      clean = clean.substring(0, clean.length() - 1).trim();
    }
    return clean;
  }
}
