package raltaro.sdk.rdbms.profiling.table.models;

import java.util.List;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
public class Column {
  String name;
  /**
   * Equality and hashing use only the name, so a sensitive column matches the requested column of
   * the same name whatever ids the request gave them.
   */
  @EqualsAndHashCode.Exclude
  long id;

  public raltaro.sdk.rdbms.grpc.profiling.Column toProto() {
    return raltaro.sdk.rdbms.grpc.profiling.Column.newBuilder().setName(name).setId(id).build();
  }

  public static Column fromProto(raltaro.sdk.rdbms.grpc.profiling.Column c) {
    return new Column(c.getName(), c.getId());
  }

  public static List<Column> fromProto(List<raltaro.sdk.rdbms.grpc.profiling.Column> c) {
    return c.stream().map(Column::fromProto).collect(Collectors.toList());
  }
}
