/*
 * Collects sampled rows for one profiling request and turns them into a response message. The
 * constructor derives an escaped projection of the non-sensitive columns. The caller queries with
 * that projection and feeds each returned row to accept. accept checks the row's width, widens it
 * back to every column with a placeholder in sensitive slots, and updates the counters. toProto
 * then copies the id, counters and rows into a new message.
 */
package raltaro.sdk.fs.profiling.file.models;

import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.fs.grpc.profiling.FileProfilingResponse;
import raltaro.sdk.fs.grpc.profiling.Row;
import raltaro.sdk.fs.profiling.dialects.Escaper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Logger;

@ToString @EqualsAndHashCode
public class FileProfile implements Consumer<List<String>>, Streamable<FileProfilingResponse> {
  private static final Logger LOGGER = Logger.getLogger(FileProfile.class);
  private String id;
  private final List<List<String>> rowSamples = new LinkedList<>();
  @Getter
  private int numberOfRowsSampled = 0;
  @Getter @Setter
  private int secondsTaken = 0;
  @Getter
  private boolean hasMore = false;
  /**
   * Defaults to Integer.MAX_VALUE, so hasMore stays true after any number of samples until a real
   * count is set.
   */
  @Getter @Setter
  private int rowCount = Integer.MAX_VALUE;
  private final List<Column> allColumns = new ArrayList<>();
  private final Set<Column> securitySensitive = new HashSet<>();
  @Getter
  private final List<String> redactedProjection;

  public FileProfile(List<Column> columns, List<Column> securitySensitive) {
    allColumns.addAll(columns);
    this.securitySensitive.addAll(securitySensitive);
    final Escaper columnEscaper = escaper();
    // Keeps column order, skips sensitive columns by name match, and escapes each name through
    // escaper(), which subclasses may override.
    this.redactedProjection = allColumns
      .stream()
      .filter(c -> !this.securitySensitive.contains(c))
      .map(Column::getName)
      .map(columnEscaper::escapeColumn)
      .collect(Collectors.toList());
  }

  /**
   * Adds one sampled row. The row holds values only for the non-sensitive
   * columns; each security-sensitive column gets a redaction placeholder.
   */
  @Override
  final public void accept(List<String> rowList) {
    // The row must hold exactly one value per projected column, or the iterator below would fall
    // out of step with allColumns.
    assertReceivedProjectionSize(rowList);
    final Iterator<String> row = rowList.iterator();
    final List<String> sample = new LinkedList<>();
    // Example: with columns a, b, c and b sensitive, the incoming row [x, z] becomes [x,
    // [[HIDDEN]], z].
    for (Column column : allColumns) {
      if (securitySensitive.contains(column)) {
        sample.add(redacted());
        continue;
      }
      sample.add(row.next());
    }
    rowSamples.add(sample);
    this.numberOfRowsSampled = rowSamples.size();
    // With rowCount 10 and 3 rows sampled, hasMore is true; it turns false once the sample count
    // reaches rowCount.
    this.hasMore = getNumberOfRowsSampled() < rowCount;
  }

  private void assertReceivedProjectionSize(List<String> row) {
    if (row.size() != redactedProjection.size()) {
      LOGGER.error(String.format("The connector returned a row that has %d values, however it should have" +
        "%d values", row.size(), redactedProjection.size()));
      LOGGER.error(String.format("The columns profiled should have been (%s)", String.join(", ", redactedProjection)));
      throw new ConnectorRuntimeException(SdkErrorCode.INCORRECT_PROFILING_PROJECTION);
    }
  }

  /**
   * Subclasses may override the placeholder that fills sensitive columns.
   */
  protected String redacted() {
    return "[[HIDDEN]]";
  }

  /**
   * Builds the response message from the current state of this profile.
   */
  @Override
  final public FileProfilingResponse toProto() {
    FileProfilingResponse.Builder builder = FileProfilingResponse.newBuilder();
    builder.setHasMore(hasMore);
    // The id must be set before this call, because protobuf builders throw NullPointerException on
    // a null string.
    builder.setId(id);
    builder.setNumberOfRowsSampled(numberOfRowsSampled);
    builder.setSecondsTaken(secondsTaken);
    for (List<String> sample : rowSamples) {
      builder.addRowSamples(Row.newBuilder().addAllValues(sample));
    }
    return builder.build();
  }

  protected Escaper escaper() {
    return Escaper.getInstance();
  }

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public List<List<String>> getRowSamples() {
    return this.rowSamples;
  }
}
