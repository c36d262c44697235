package raltaro.sdk.rdbms.profiling.column.count;

import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

public interface LimitedCount extends Count {

  /**
   * Reads at most limit rows, so the count stops at limit however large the table is. Only the
   * limit is bound as a parameter; table and column are inserted as text.
   */
  @SqlQuery("SELECT COUNT(*) FROM (SELECT <column> FROM <table> LIMIT :limit) AS sample")
  int count(@Define("table") String table, @Define("column") String column,
      @Bind("limit") int limit);
}
