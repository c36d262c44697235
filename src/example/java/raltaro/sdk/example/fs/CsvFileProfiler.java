package raltaro.sdk.example.fs;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.fs.grpc.profiling.FileProfilingResponse;
import raltaro.sdk.fs.profiling.count.Count;
import raltaro.sdk.fs.profiling.dialects.Escaper;
import raltaro.sdk.fs.profiling.dialects.SelectiveRowMapper;
import raltaro.sdk.fs.profiling.distribution.Distribution;
import raltaro.sdk.fs.profiling.distribution.FileProfilerQuery;
import raltaro.sdk.fs.profiling.file.FileProfiler;
import raltaro.sdk.fs.profiling.file.models.FileProfile;
import raltaro.sdk.fs.profiling.file.models.FileRequest;

import com.google.common.base.Stopwatch;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jdbi.v3.core.Handle;
import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.SqlStatements;
import org.jdbi.v3.core.statement.StatementContext;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

/**
 * Samples the rows of CSV files through an in-memory H2 database: the file (or, for a directory,
 * its CSV files one after another) is read with CSVREAD, the rows are counted, and the
 * distribution picks which of them the profile keeps.
 */
class CsvFileProfiler implements FileProfiler {
  private static final Escaper H2_ESCAPER = new Escaper() {
    @Override
    public String escapeColumn(String column) {
      return "\"" + column.replace("\"", "\"\"") + "\"";
    }
  };

  private final Path root;

  CsvFileProfiler(Path root) {
    this.root = root;
  }

  @Override
  public void profile(List<FileRequest> objects, SingleObjectStream<FileProfilingResponse> stream)
      throws ConnectorException {
    Jdbi jdbi = Jdbi.create("jdbc:h2:mem:").installPlugin(new SqlObjectPlugin());
    try (Handle handle = jdbi.open()) {
      for (FileRequest request : objects) {
        stream.stream(sample(handle, request));
      }
    } catch (IOException e) {
      throw new ConnectorException(e);
    }
  }

  private FileProfile sample(Handle handle, FileRequest request) throws IOException {
    Stopwatch stopwatch = Stopwatch.createStarted();
    FileProfile profile = new FileProfile(request.getColumns(), request.getRedactions()) {
      @Override
      protected Escaper escaper() {
        return H2_ESCAPER;
      }
    };
    profile.setId(request.getId());
    handle.getConfig(SqlStatements.class).setQueryTimeout(request.getTimeout());

    String table = table(request);
    int rows = handle.attach(Count.class).count(table, "*");
    profile.setRowCount(rows);
    int population = Math.min(request.getPopulationSize(), rows);
    Distribution distribution = Distribution.create(request.getSampleSize(), population, FileProfilerQuery.class);
    try {
      new Query(handle, new SelectiveRowMapper(CsvFileProfiler::row, distribution))
          .sample(profile.getRedactedProjection(), table, population, profile);
    } catch (SelectiveRowMapper.MappingComplete done) {
      // The distribution has taken all the rows it wants.
    }
    profile.setSecondsTaken((int) stopwatch.elapsed(TimeUnit.SECONDS));
    return profile;
  }

  /**
   * CSVREAD over the file, or the union of the CSV files of a directory, the path taken as a
   * quoted SQL literal; the header's column names keep their case, as column extraction gives them.
   */
  private String table(FileRequest request) throws IOException {
    List<Path> files = new ArrayList<>();
    for (String path : request.getPaths()) {
      Path file = root.resolve(path);
      if (request.isDirectory()) {
        try (java.util.stream.Stream<Path> entries = Files.list(file)) {
          entries.filter(entry -> entry.toString().endsWith(".csv")).sorted().forEach(files::add);
        }
      } else {
        files.add(file);
      }
    }
    return files.stream()
        .map(file -> "SELECT * FROM CSVREAD('" + file.toString().replace("'", "''")
            + "', NULL, 'caseSensitiveColumnNames=true')")
        .collect(Collectors.joining(" UNION ALL ", "(", ")"));
  }

  /**
   * Runs FileProfilerQuery's own SQL through jdbi's fluent API, handing each mapped row to the
   * consumer. The interface cannot be attached as a SqlObject: jdbi (3.40 and later) takes a
   * Consumer of an Iterable such as List as a consumer of the whole result, or refuses it.
   */
  private static final class Query implements FileProfilerQuery {
    private static final String SQL = sql();
    private final Handle handle;
    private final RowMapper<List<String>> mapper;

    Query(Handle handle, RowMapper<List<String>> mapper) {
      this.handle = handle;
      this.mapper = mapper;
    }

    @Override
    public void sample(List<String> columns, String table, int limit, Consumer<List<String>> consumer) {
      handle.createQuery(SQL).defineList("columns", columns).define("table", table).bind("limit", limit)
          .map(mapper).forEach(consumer);
    }

    private static String sql() {
      try {
        return FileProfilerQuery.class.getMethod("sample", List.class, String.class, int.class, Consumer.class)
            .getAnnotation(SqlQuery.class).value();
      } catch (NoSuchMethodException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  private static List<String> row(ResultSet rs, StatementContext ctx) throws SQLException {
    List<String> values = new ArrayList<>();
    for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
      values.add(rs.getString(i));
    }
    return values;
  }

  /**
   * Each call of profile opens and closes its own database, so nothing is held in between.
   */
  @Override
  public void close() {
  }
}
