/*
 * Immutable column with a name and an id, converted to and from its gRPC message form one by one
 * or as a list.
 */
package raltaro.sdk.fs.profiling.file.models;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Builder @Value
public class Column {
  String name;
  /**
   * The id is left out of equals and hashCode, so set lookups match columns by name regardless of
   * id.
   */
  @EqualsAndHashCode.Exclude
  long id;

  public Column(String name, long id) {
    this.name = name;
    this.id = id;
  }

  /**
   * Columns built from a name alone get id 0.
   */
  public Column(String name) {
    this(name, 0);
  }

  public raltaro.sdk.fs.grpc.profiling.Column toProto() {
    return raltaro.sdk.fs.grpc.profiling.Column.newBuilder().setName(name).setId(id).build();
  }

  public static Column fromProto(raltaro.sdk.fs.grpc.profiling.Column c) {
    return new Column(c.getName(), c.getId());
  }

  public static List<Column> fromProto(List<raltaro.sdk.fs.grpc.profiling.Column> c) {
    return c.stream().map(Column::fromProto).collect(Collectors.toList());
  }
}
