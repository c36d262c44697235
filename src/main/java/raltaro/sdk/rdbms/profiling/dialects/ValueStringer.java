package raltaro.sdk.rdbms.profiling.dialects;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

/**
 * Turns one value of a result set row into the text of a sampled row. A dialect whose driver
 * gives no useful text for some type replaces the shared instance through setInstance.
 */
public class ValueStringer {
  private static ValueStringer singleton = new ValueStringer();

  @NotNull
  public static synchronized ValueStringer getInstance() {
    return singleton;
  }

  public static synchronized void setInstance(@NotNull ValueStringer singleton) {
    ValueStringer.singleton = singleton;
  }

  /**
   * SQL NULL gives an empty string, since a protobuf string cannot be null.
   */
  public String from(ResultSet rs, int index) throws SQLException {
    final String value = rs.getString(index);
    return value == null ? "" : value;
  }
}
