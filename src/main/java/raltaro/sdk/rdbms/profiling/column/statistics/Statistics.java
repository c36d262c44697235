package raltaro.sdk.rdbms.profiling.column.statistics;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;
import org.jdbi.v3.sqlobject.SingleValue;
import org.jdbi.v3.sqlobject.config.RegisterRowMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

/**
 * Statistics of the first sampleSize rows of a column, in one row whose every column is a
 * statistic named by its label. One row, because the profiler limits every statement to
 * sampleSize rows. Only sampleSize is bound as a parameter; table and column are inserted as text.
 */
@RegisterRowMapper(Statistics.Mapper.class)
public interface Statistics {

  @SqlQuery("SELECT COUNT(*) AS \"count\", COUNT(*) - COUNT(<column>) AS \"nulls\","
      + " COUNT(DISTINCT <column>) AS \"distinct\", MIN(<column>) AS \"min\","
      + " MAX(<column>) AS \"max\", AVG(<column>) AS \"mean\", STDDEV_SAMP(<column>) AS \"stddev\""
      + " FROM (SELECT <column> FROM <table> LIMIT :sampleSize) AS sample")
  @SingleValue
  List<Statistic> statistics(@Define("table") String table, @Define("column") String column,
      @Bind("sampleSize") int sampleSize);

  /**
   * Values are measured as text, so a column of any type can be profiled.
   */
  @SqlQuery("SELECT COUNT(*) AS \"count\", COUNT(*) - COUNT(<column>) AS \"nulls\","
      + " COUNT(DISTINCT CAST(<column> AS TEXT)) AS \"distinct\","
      + " MIN(LENGTH(CAST(<column> AS TEXT))) AS \"minLength\","
      + " MAX(LENGTH(CAST(<column> AS TEXT))) AS \"maxLength\","
      + " AVG(LENGTH(CAST(<column> AS TEXT))) AS \"meanLength\""
      + " FROM (SELECT <column> FROM <table> LIMIT :sampleSize) AS sample")
  @SingleValue
  List<Statistic> nonNumerical(@Define("table") String table, @Define("column") String column,
      @Bind("sampleSize") int sampleSize);

  /**
   * Maps a row to one statistic per column, in column order.
   */
  class Mapper implements RowMapper<List<Statistic>> {
    @Override
    public List<Statistic> map(ResultSet rs, StatementContext ctx) throws SQLException {
      final ResultSetMetaData md = rs.getMetaData();
      final List<Statistic> statistics = new ArrayList<>();
      for (int i = 1; i <= md.getColumnCount(); i++) {
        statistics.add(new Statistic(md.getColumnLabel(i), rs.getString(i)));
      }
      return statistics;
    }
  }
}
