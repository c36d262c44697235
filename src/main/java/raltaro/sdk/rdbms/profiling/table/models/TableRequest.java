/*
 * Holds one table sampling request in mutable form, with zero, empty-text and empty-list defaults.
 * fromProto copies a protobuf request field by field, and the list overload converts each request
 * in the list's order.
 */
package raltaro.sdk.rdbms.profiling.table.models;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

/**
 * One table to sample. The schema is as the client gave it: "Catalog.Schema" or "Schema".
 */
@Data
public final class TableRequest {
  private long id = 0;
  private String schema = "";
  private String table = "";
  private List<Column> columns = new ArrayList<>();
  private List<Column> redactions = new ArrayList<>();
  private int populationSize = 0;
  private int sampleSize = 0;
  private int timeout = 0;

  public static TableRequest fromProto(raltaro.sdk.rdbms.grpc.profiling.TableRequest request) {
    final TableRequest tr = new TableRequest();
    tr.setId(request.getId());
    tr.setSchema(request.getSchema());
    tr.setTable(request.getTable());
    // Columns and redactions are converted one by one. Column equality uses only the name, so a
    // redaction matches the requested column of the same name even when the ids differ.
    tr.setColumns(Column.fromProto(request.getColumnsList()));
    // Sensitive columns in the request become the redactions.
    tr.setRedactions(Column.fromProto(request.getSensitiveColumnsList()));
    // Population size, sample size and timeout are copied as given, with no range check, so a zero
    // passes through unchanged.
    tr.setPopulationSize(request.getPopulationSize());
    tr.setSampleSize(request.getSampleSize());
    tr.setTimeout(request.getTimeout());
    return tr;
  }

  public static List<TableRequest> fromProto(
      List<raltaro.sdk.rdbms.grpc.profiling.TableRequest> requests) {
    return requests.stream().map(TableRequest::fromProto).collect(Collectors.toList());
  }
}
