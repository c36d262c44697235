/*
 * Serialises protobuf messages with Gson into per-kind text files that the client commands fill,
 * one JSON line per message. Each public write method only picks a fixed file name and hands off
 * to write, which opens that file's writer lazily and caches it by name; close then closes every
 * cached writer. Writes are buffered, so lines reach disk when a buffer fills or on close, which
 * the callers ensure with try-with-resources.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.cf.grpc.CustomFieldValue;
import raltaro.sdk.dl.grpc.LineageEdge;
import raltaro.sdk.policy.grpc.Policy;
import raltaro.sdk.rdbms.grpc.mde.Column;
import raltaro.sdk.rdbms.grpc.mde.DatabaseCatalog;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.Function;
import raltaro.sdk.rdbms.grpc.mde.Schema;
import raltaro.sdk.rdbms.grpc.mde.Table;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.grpc.qle.QueryLog;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;

import com.google.gson.Gson;
import com.google.protobuf.Empty;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Writes each response into the file of its kind under the given directory, one JSON object per
 * line. A file is opened on the first item of its kind, so only kinds that arrive leave a file, and
 * FileWriter replaces a file left by an earlier run. The directory must already exist.
 */
public class StreamWriter implements Closeable {
  private static final Logger LOGGER = Logger.getLogger(StreamWriter.class.getName());

  /**
   * Keyed by file name; insertion order makes close run in the order the files were first written.
   */
  private final Map<String, BufferedWriter> writers = new LinkedHashMap<>();
  /**
   * A plain Gson has no protobuf adapter, so it serialises each message reflectively from its Java
   * fields rather than through protobuf's own JSON mapping.
   */
  private final Gson gson;
  /**
   * Used as-is as the parent of every file; it is not created here.
   */
  private final String directoryPath;

  public StreamWriter(final String directoryPath) {
    this.directoryPath = directoryPath;
    gson = new Gson();
  }

  public void writeConfigurationVerification(final Empty item) throws IOException {
    write("configurationVerification.txt", item);
  }

  public void writeFilterItem(final FilterExtractionResponse item) throws IOException {
    write("filter.txt", item);
  }

  public void writeDatabaseCatalog(final DatabaseCatalog item) throws IOException {
    write("databaseCatalog.txt", item);
  }

  public void writeSchema(final Schema item) throws IOException {
    write("schema.txt", item);
  }

  public void writeTable(final Table item) throws IOException {
    write("table.txt", item);
  }

  public void writeColumn(final Column item) throws IOException {
    write("column.txt", item);
  }

  public void writeFunction(final Function item) throws IOException {
    write("function.txt", item);
  }

  public void writeQueryLog(final QueryLog item) throws IOException {
    write("queryLog.txt", item);
  }

  public void writeTableProfilingResponse(final TableProfilingResponse item) throws IOException {
    write("tableProfilingResult.txt", item);
  }

  public void writeColumnProfilingResponse(final ColumnProfilingResponse item) throws IOException {
    write("columnProfilingResult.txt", item);
  }

  public void writeQueryServiceResponse(final QueryResponse item) throws IOException {
    write("queryServiceResponse.txt", item);
  }

  public void writeCustomFieldValue(final CustomFieldValue item) throws IOException {
    write("customFieldValue.txt", item);
  }

  public void writeCustomFieldSync(final Empty item) throws IOException {
    write("customFieldSync.txt", item);
  }

  public void writePolicy(final Policy item) throws IOException {
    write("policy.txt", item);
  }

  public void writePolicySync(final Empty item) throws IOException {
    write("policySync.txt", item);
  }

  public void writeLineageEdge(final LineageEdge item) throws IOException {
    write("lineageEdge.txt", item);
  }

  private void write(final String fileName, final Object item) throws IOException {
    // A second item of the same kind reuses the open writer, so its line follows the first instead
    // of replacing the file.
    BufferedWriter writer = writers.get(fileName);
    if (writer == null) {
      // FileWriter uses the platform's default charset and truncates an existing file; a missing
      // directory fails here with an IOException, before anything is cached.
      writer = new BufferedWriter(new FileWriter(Paths.get(directoryPath, fileName).toString()));
      writers.put(fileName, writer);
    }
    // Gson's default output is compact with no line breaks, so each call adds exactly one line,
    // even for an Empty reply.
    writer.write(gson.toJson(item));
    writer.newLine();
  }

  /**
   * Each writer closes separately; a failed close is logged, and the last one is thrown once
   * every writer is closed.
   */
  @Override
  public void close() throws IOException {
    // Keeps only the latest failure; earlier ones survive only in the log.
    IOException closeFailure = null;
    for (final BufferedWriter writer : writers.values()) {
      try {
        writer.close();
      } catch (final IOException ex) {
        LOGGER.warn("Failed to close writer.", ex);
        closeFailure = ex;
      }
    }
    // Thrown after the loop so that one failed close does not keep later files from being closed
    // and flushed.
    if (closeFailure != null) {
      throw closeFailure;
    }
  }
}
