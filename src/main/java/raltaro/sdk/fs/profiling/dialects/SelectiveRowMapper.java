/*
 * Row mapper that lets a Distribution choose which result rows are mapped. For each row, true maps
 * it through the inner mapper and false advances the cursor and asks again. Empty ends mapping by
 * throwing MappingComplete, which callers must catch.
 */
package raltaro.sdk.fs.profiling.dialects;

import raltaro.sdk.fs.profiling.distribution.Distribution;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class SelectiveRowMapper implements RowMapper<List<String>> {

  private final RowMapper<List<String>> inner;
  private final Distribution distribution;

  public SelectiveRowMapper(RowMapper<List<String>> inner, Distribution distribution) {
    this.inner = inner;
    this.distribution = distribution;
  }

  @Override
  public List<String> map(ResultSet rs, StatementContext ctx) throws SQLException {
    while (true) {
      Optional<Boolean> sample = distribution.shouldSample();
      if (sample.isEmpty()) {
        throw new MappingComplete();
      }

      if (sample.get()) {
        return inner.map(rs, ctx);
      }

      // A skipped row advances the cursor; running out of rows also ends mapping through
      // MappingComplete.
      if (!rs.next()) {
        throw new MappingComplete();
      }
    }
  }

  public static class MappingComplete extends RuntimeException {}
}
