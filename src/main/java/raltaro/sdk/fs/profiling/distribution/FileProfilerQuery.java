/*
 * Jdbi query that reads up to a limit of rows from a table and hands each row's listed column
 * values to the consumer.
 */
package raltaro.sdk.fs.profiling.distribution;

import java.sql.SQLException;
import java.util.List;
import java.util.function.Consumer;

import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.customizer.DefineList;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

public interface FileProfilerQuery {
  /**
   * Column names and the table name are spliced into the SQL text, while only the limit is bound
   * as a parameter.
   */
  @SqlQuery("SELECT <columns> FROM <table> LIMIT :limit")
  void sample(@DefineList("columns") List<String> columns, @Define("table") String table, @Bind("limit") int limit, Consumer<List<String>> consumer) throws SQLException;
}
