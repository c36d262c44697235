/*
 * Sends a table extraction request for one table and writes the streamed items to table.txt or
 * column.txt, depending on which object each one carries.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionResponse;

import java.io.IOException;
import java.util.Iterator;

import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

/**
 * Extracts the one table that -t names, of the -tt type, into table.txt and its columns into
 * column.txt.
 */
public class TableExtractionClient extends AbstractRDBMSClient {

  private static final Logger LOGGER = Logger.getLogger(TableExtractionClient.class.getName());

  TableExtractionClient(final Namespace namespace) {
    super(namespace);
  }

  @Override
  protected void sendRequestAndWriteStream() throws IOException, ConversionException {
    LOGGER.info("Send request to run table extraction!");
    // parseTableId runs before any call: "db.sales.orders" gives catalog db, schema sales and
    // table orders, "sales.orders" gives schema and table only, and "orders" or "a.b.c.d" throws
    // ConversionException, so no request is sent.
    final TableExtractionRequest request = TableExtractionRequest.newBuilder()
        .setConfiguration(getDSConfigurationFromFile())
        .setTableId(parseTableId(namespace.getString("table")).toProto())
        .setTableType(namespace.getString("tableType"))
        .build();

    try (final StreamWriter writer = new StreamWriter(outputDir)) {
      final Iterator<TableExtractionResponse> stream = blockingStub.tableExtraction(request);
      while (stream.hasNext()) {
        final TableExtractionResponse item = stream.next();
        // Each item is tested for a table first, then a column; one carrying neither, including an
        // empty item, ends the run, and the lines already written are kept because the writer
        // still closes.
        if (item.hasTable()) {
          writer.writeTable(item.getTable());
        } else if (item.hasColumn()) {
          writer.writeColumn(item.getColumn());
        } else {
          throw new RuntimeException(String.format("Unknown stream item type %s. If a new stream item type "
              + "has been introduced then please update the TableExtractionClient.", item.getObjectCase()));
        }
      }
    }
  }
}
