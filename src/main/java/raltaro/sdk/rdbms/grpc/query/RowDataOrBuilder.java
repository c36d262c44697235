package raltaro.sdk.rdbms.grpc.query;

/**
 * Read view shared by RowData and its builder. All value accessors below belong to one oneof, so
 * at most one is set at a time. Getters of unset scalar members return the type default (0, 0.0,
 * false, or an empty string or bytes), so a stored zero and an absent value look the same. uint32
 * and uint64 come back in signed Java types: a uint32 of 4294967295 reads as -1 unless widened
 * with Integer.toUnsignedLong.
 */
public interface RowDataOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>.rdbms.query.Null null = 1;</code>
   * @return Whether the null field is set.
   */
  boolean hasNull();
  /**
   * <code>.rdbms.query.Null null = 1;</code>
   * @return The null.
   */
  raltaro.sdk.rdbms.grpc.query.Null getNull();
  /**
   * <code>.rdbms.query.Null null = 1;</code>
   */
  raltaro.sdk.rdbms.grpc.query.NullOrBuilder getNullOrBuilder();

  /**
   * <code>double double = 2;</code>
   * @return The double.
   */
  double getDouble();

  /**
   * <code>float float = 3;</code>
   * @return The float.
   */
  float getFloat();

  /**
   * <code>int32 int32 = 4;</code>
   * @return The int32.
   */
  int getInt32();

  /**
   * <code>int64 int64 = 5;</code>
   * @return The int64.
   */
  long getInt64();

  /**
   * <code>uint32 uint32 = 6;</code>
   * @return The uint32.
   */
  int getUint32();

  /**
   * <code>uint64 uint64 = 7;</code>
   * @return The uint64.
   */
  long getUint64();

  /**
   * <code>bool bool = 8;</code>
   * @return The bool.
   */
  boolean getBool();

  /**
   * <code>string string = 9;</code>
   * @return The string.
   */
  String getString();
  /**
   * <code>string string = 9;</code>
   * @return The bytes for string.
   */
  com.google.protobuf.ByteString
      getStringBytes();

  /**
   * <code>bytes bytes = 10;</code>
   * @return The bytes.
   */
  com.google.protobuf.ByteString getBytes();

  /**
   * <code>.rdbms.query.Date date = 11;</code>
   * @return Whether the date field is set.
   */
  boolean hasDate();
  /**
   * <code>.rdbms.query.Date date = 11;</code>
   * @return The date.
   */
  raltaro.sdk.rdbms.grpc.query.Date getDate();
  /**
   * <code>.rdbms.query.Date date = 11;</code>
   */
  raltaro.sdk.rdbms.grpc.query.DateOrBuilder getDateOrBuilder();

  /**
   * <code>.rdbms.query.Array array = 12;</code>
   * @return Whether the array field is set.
   */
  boolean hasArray();
  /**
   * <code>.rdbms.query.Array array = 12;</code>
   * @return The array.
   */
  raltaro.sdk.rdbms.grpc.query.Array getArray();
  /**
   * <code>.rdbms.query.Array array = 12;</code>
   */
  raltaro.sdk.rdbms.grpc.query.ArrayOrBuilder getArrayOrBuilder();

  /**
   * <code>.rdbms.query.Struct struct = 13;</code>
   * @return Whether the struct field is set.
   */
  boolean hasStruct();
  /**
   * <code>.rdbms.query.Struct struct = 13;</code>
   * @return The struct.
   */
  raltaro.sdk.rdbms.grpc.query.Struct getStruct();
  /**
   * <code>.rdbms.query.Struct struct = 13;</code>
   */
  raltaro.sdk.rdbms.grpc.query.StructOrBuilder getStructOrBuilder();

  /**
   * <code>.rdbms.query.BigInt bigInt = 14;</code>
   * @return Whether the bigInt field is set.
   */
  boolean hasBigInt();
  /**
   * <code>.rdbms.query.BigInt bigInt = 14;</code>
   * @return The bigInt.
   */
  raltaro.sdk.rdbms.grpc.query.BigInt getBigInt();
  /**
   * <code>.rdbms.query.BigInt bigInt = 14;</code>
   */
  raltaro.sdk.rdbms.grpc.query.BigIntOrBuilder getBigIntOrBuilder();

  /**
   * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
   * @return Whether the bigDecimal field is set.
   */
  boolean hasBigDecimal();
  /**
   * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
   * @return The bigDecimal.
   */
  raltaro.sdk.rdbms.grpc.query.BigDecimal getBigDecimal();
  /**
   * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
   */
  raltaro.sdk.rdbms.grpc.query.BigDecimalOrBuilder getBigDecimalOrBuilder();

  /**
   * Reports which member of the data oneof is currently set, or the not-set case when none is.
   * This is the only way to tell a scalar member holding its default from an absent one.
   */
  public RowData.DataCase getDataCase();
}
