/*
 * Describes one result column and converts it into the proto Projection. The nested DataType enum
 * ties each local type to its proto counterpart, which toProto copies into dtype. Name, ordinality
 * and dtype are required, while type and label are set only when present.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.query.stream.MetaDataMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One column of a result: its name, 1-based position, native type name, the kind of RowData
 * member its values come as, and its label.
 */
@Getter
@AllArgsConstructor
public final class Projection implements MetaDataMessage<raltaro.sdk.rdbms.grpc.query.Projection> {
  /**
   * Each constant carries the proto DataType of the same name, which getProtoValue reads back.
   */
  public enum DataType {
    NULL(raltaro.sdk.rdbms.grpc.query.DataType.NULL),
    DOUBLE(raltaro.sdk.rdbms.grpc.query.DataType.DOUBLE),
    FLOAT(raltaro.sdk.rdbms.grpc.query.DataType.FLOAT),
    INT32(raltaro.sdk.rdbms.grpc.query.DataType.INT32),
    INT64(raltaro.sdk.rdbms.grpc.query.DataType.INT64),
    UINT32(raltaro.sdk.rdbms.grpc.query.DataType.UINT32),
    UINT64(raltaro.sdk.rdbms.grpc.query.DataType.UINT64),
    BOOL(raltaro.sdk.rdbms.grpc.query.DataType.BOOL),
    STRING(raltaro.sdk.rdbms.grpc.query.DataType.STRING),
    BYTES(raltaro.sdk.rdbms.grpc.query.DataType.BYTES),
    DATE(raltaro.sdk.rdbms.grpc.query.DataType.DATE),
    ARRAY(raltaro.sdk.rdbms.grpc.query.DataType.ARRAY),
    STRUCT(raltaro.sdk.rdbms.grpc.query.DataType.STRUCT),
    BIGINT(raltaro.sdk.rdbms.grpc.query.DataType.BIGINT),
    BIGDECIMAL(raltaro.sdk.rdbms.grpc.query.DataType.BIGDECIMAL);

    private final raltaro.sdk.rdbms.grpc.query.DataType protoValue;

    DataType(raltaro.sdk.rdbms.grpc.query.DataType protoValue) {
      this.protoValue = protoValue;
    }

    public raltaro.sdk.rdbms.grpc.query.DataType getProtoValue() {
      return protoValue;
    }
  }

  protected java.lang.String name;
  /**
   * Boxed, so that toProto can detect a missing position and reject it.
   */
  protected Long ordinality;
  protected java.lang.String type;
  protected DataType dtype;
  protected java.lang.String label;

  @Override
  public raltaro.sdk.rdbms.grpc.query.Projection toProto() throws ConversionException {
    // The checks run before the builder is touched, so a bad column fails with a
    // ConversionException naming the field, not a NullPointerException from a protobuf setter.
    if (name == null) {
      throw new ConversionException("name cannot be null");
    }
    if (ordinality == null) {
      throw new ConversionException("ordinality cannot be null");
    }
    if (dtype == null) {
      throw new ConversionException("dtype cannot be null");
    }
    // Example: name "id", ordinality 1, dtype INT32, with type and label null, gives a proto with
    // only name, ordinality and dtype set.
    raltaro.sdk.rdbms.grpc.query.Projection.Builder builder = raltaro.sdk.rdbms.grpc.query.Projection
        .newBuilder()
        .setName(name)
        .setOrdinality(ordinality)
        .setDtype(dtype.getProtoValue());
    // Drivers may leave the type name or the label unknown.
    if (type != null) {
      builder.setType(type);
    }
    if (label != null) {
      builder.setLabel(label);
    }
    return builder.build();
  }
}
