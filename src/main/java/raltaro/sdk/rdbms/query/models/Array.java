/*
 * Represents an array column value as an ordered list of row-data messages and converts it to the
 * protobuf RowData array form, converting the elements in list order.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public final class Array implements RowDataMessage<RowData> {
  protected List<RowDataMessage> elements;

  public Array() {
    this.elements = new ArrayList<>();
  }

  public void add(RowDataMessage element) {
    this.elements.add(element);
  }

  @Override
  public RowData toProto() throws ConversionException {
    RowData.Builder builder = RowData.newBuilder();
    raltaro.sdk.rdbms.grpc.query.Array.Builder arrayBuilder = raltaro.sdk.rdbms.grpc.query.Array.newBuilder();
    for (RowDataMessage element : elements) {
      // Elements are held under the raw RowDataMessage type, so each converted result is cast to
      // RowData. A ConversionException from any element aborts the whole array, while an empty
      // list yields an empty array.
      arrayBuilder.addArray((RowData) element.toProto());
    }
    return builder.setArray(arrayBuilder).build();
  }
}
