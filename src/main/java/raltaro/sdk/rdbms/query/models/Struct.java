/*
 * Represents a composite column value as an ordered list of member values and converts it to the
 * protobuf Struct inside RowData, converting each member in order.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public final class Struct implements RowDataMessage<RowData> {
  protected List<RowDataMessage> members;

  public Struct() {
    this.members = new ArrayList<>();
  }

  public void addMember(RowDataMessage member) {
    this.members.add(member);
  }

  @Override
  public RowData toProto() throws ConversionException {
    // Unlike Array, which accepts an empty list, a struct must have at least one member.
    if (members.isEmpty()) {
      throw new ConversionException("composite value members cannot be empty");
    }
    RowData.Builder builder = RowData.newBuilder();
    raltaro.sdk.rdbms.grpc.query.Struct.Builder structBuilder = raltaro.sdk.rdbms.grpc.query.Struct
        .newBuilder();
    for (RowDataMessage member : members) {
      // Members are held under the raw RowDataMessage type, so each converted result is cast to
      // RowData; one failing member aborts the whole struct.
      structBuilder.addMembers((RowData) member.toProto());
    }
    return builder.setStruct(structBuilder).build();
  }
}
