package raltaro.sdk.rdbms.profiling.column.count;

import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

public interface Count {

  /**
   * Define inserts table and column into the SQL as text. COUNT(*) counts the rows, NULLs
   * included, as the sample of the column does; PostgreSQL needs no column for it.
   */
  @SqlQuery("SELECT COUNT(*) FROM <table>")
  int count(@Define("table") String table, @Define("column") String column);
}
