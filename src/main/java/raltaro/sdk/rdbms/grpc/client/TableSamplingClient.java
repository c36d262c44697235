/*
 * Builds a single-table profiling request from the schema, table, size and timeout arguments, the
 * -c columns and the optional -sc columns, and writes each streamed result as one JSON line. The
 * request holds exactly one TableRequest.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.profiling.Column;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.TableRequest;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Samples the -c columns of one table, with the -sc columns hidden, into tableProfilingResult.txt.
 */
public class TableSamplingClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(TableSamplingClient.class.getName());

  TableSamplingClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run table sampling!");
    final TableRequest.Builder table = TableRequest.newBuilder()
        .setSchema(namespace.getString("schema"))
        .setTable(namespace.getString("table"))
        .setSampleSize(namespace.getInt("sample_size"))
        .setPopulationSize(namespace.getInt("population_size"))
        .setTimeout(namespace.getInt("timeout"));
    // Columns are added in the order given; unlike the -sc list, this list is read without a null
    // check, so the parser must supply -c or the loop fails with a NullPointerException.
    for (final String column : namespace.<String>getList("columns")) {
      table.addColumns(Column.newBuilder().setName(column));
    }
    // Null when -sc is omitted: then no column is hidden.
    final List<String> sensitive = namespace.getList("sensitive_columns");
    if (sensitive != null) {
      for (final String column : sensitive) {
        table.addSensitiveColumns(Column.newBuilder().setName(column));
      }
    }
    // The configuration file is read only after the table part is built, but still before any
    // call.
    final TableProfilingRequest request = TableProfilingRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .addTableRequests(table)
        .build();

    // Results are written as they arrive, and the writer is closed even if the stream fails.
    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<TableProfilingResponse> stream = blockingStub.tableProfiling(request);
      while (stream.hasNext()) {
        writer.writeTableProfilingResponse(stream.next());
      }
    }
  }
}
