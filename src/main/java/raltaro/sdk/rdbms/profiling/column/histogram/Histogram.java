package raltaro.sdk.rdbms.profiling.column.histogram;

import java.util.Map;

import org.jdbi.v3.sqlobject.config.KeyColumn;
import org.jdbi.v3.sqlobject.config.ValueColumn;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

public interface Histogram {

  /**
   * How often each non-null value occurs among the first sampleSize rows, most frequent first.
   * Values are compared as text, so a column of any type can be profiled.
   */
  @SqlQuery("SELECT CAST(<column> AS TEXT) AS value, COUNT(*) AS frequency"
      + " FROM (SELECT <column> FROM <table> LIMIT :sampleSize) AS sample"
      + " WHERE <column> IS NOT NULL"
      + " GROUP BY CAST(<column> AS TEXT) ORDER BY frequency DESC, value")
  @KeyColumn("value")
  @ValueColumn("frequency")
  Map<String, Long> histogram(@Define("table") String table, @Define("column") String column,
      @Bind("sampleSize") int sampleSize);
}
