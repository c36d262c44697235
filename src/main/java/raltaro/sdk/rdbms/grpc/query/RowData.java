/*
 * Holds one value that can be exactly one of fifteen kinds (a Null, double, float, int32, int64,
 * uint32, uint64, bool, string, bytes, Date, Array, Struct, BigInt or BigDecimal) as a protocol
 * buffers oneof stored in just two fields: a case number and an Object. The parsing constructor
 * decodes the wire format into those two fields. The getters cast the Object back according to the
 * case, and writeTo and getSerializedSize encode whichever case is set. equals and hashCode look
 * only at that case and the unknown fields. The nested Builder keeps its own case and value, can
 * wrap message-typed values in a SingleFieldBuilderV3, and buildPartial copies them into a new
 * instance.
 */
package raltaro.sdk.rdbms.grpc.query;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message type whose single payload is the oneof described by dataCase_ and data_. Callers get
 * instances from Builder.build or buildPartial, from the static parseFrom methods through PARSER,
 * or from getDefaultInstance. Apart from the String/ByteString caching done inside getString and
 * getStringBytes, nothing in this class writes an instance's fields once it has been handed out.
 */
public final class RowData extends
    GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:rdbms.query.RowData)
    RowDataOrBuilder {

  private static final long serialVersionUID = 0L;

  // Use RowData.newBuilder() to construct.
  private RowData(GeneratedMessageV3.Builder<?> builder) {
    // The base constructor takes only the builder's shared state. buildPartial sets data_ and
    // dataCase_ right after this returns, so until then the new instance reads as DATA_NOT_SET.
    super(builder);
  }

  /**
   * Leaves dataCase_ at 0 and data_ null, which is the DATA_NOT_SET state. Both DEFAULT_INSTANCE
   * and the parsing constructor start from it.
   */
  private RowData() {
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // The base class calls this hook to get a fresh empty instance. The parameter only selects
    // this overload and is never read.
    return new RowData();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    // Returns the set filled by the parsing constructor from tags it did not recognise. writeTo
    // and getSerializedSize include it, so unrecognised data survives a parse and re-serialise
    // round trip.
    return this.unknownFields;
  }

  /**
   * Reads tag/value pairs until the end of input and leaves at most one oneof case set. When
   * several oneof fields appear, the last one read wins. An earlier message value of the same case
   * is merged with the new one rather than replaced.
   */
  private RowData(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any bytes are consumed. The message readers below pass it
    // on to nested parsers.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // A protobuf tag is (field number << 3) | wire type, so each case label below encodes
        // both. readTag returns 0 at the end of the input, which ends the loop through case 0.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2, a length-delimited message. If an earlier field 1
          // in the same input already set a Null, the new one is merged into it. If another case
          // was set, data_ is simply overwritten.
          case 10: {
            Null.Builder subBuilder = null;
            if (dataCase_ == 1) {
              subBuilder = ((Null) data_).toBuilder();
            }
            data_ =
                input.readMessage(Null.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Null) data_);
              data_ = subBuilder.buildPartial();
            }
            dataCase_ = 1;
            break;
          }
          // Tag 17 is field 2 with wire type 1, a fixed 64-bit value. Each scalar occurrence
          // overwrites data_ and the case, so for input holding field 2 then field 4, the result
          // is INT32.
          case 17: {
            dataCase_ = 2;
            data_ = input.readDouble();
            break;
          }
          // Tag 29 is field 3 with wire type 5, a fixed 32-bit value. It is boxed as a Float,
          // which getFloat and writeTo cast back.
          case 29: {
            dataCase_ = 3;
            data_ = input.readFloat();
            break;
          }
          // Tags 32, 40, 48, 56 and 64 are fields 4 to 8 with wire type 0 (varint). For example 40
          // = 5 << 3 | 0. Each one is stored boxed as Integer, Long, Integer, Long and Boolean in
          // that order.
          case 32: {
            dataCase_ = 4;
            data_ = input.readInt32();
            break;
          }
          case 40: {
            dataCase_ = 5;
            data_ = input.readInt64();
            break;
          }
          case 48: {
            dataCase_ = 6;
            data_ = input.readUInt32();
            break;
          }
          case 56: {
            // An unsigned 64-bit value is kept in a Java long with its bits unchanged. Values
            // above Long.MAX_VALUE therefore read back negative, and the same holds for uint32
            // values above Integer.MAX_VALUE in an int.
            dataCase_ = 7;
            data_ = input.readUInt64();
            break;
          }
          case 64: {
            dataCase_ = 8;
            data_ = input.readBool();
            break;
          }
          case 74: {
            // Tag 74 is field 9 with wire type 2. Invalid UTF-8 makes this throw
            // InvalidProtocolBufferException. The decoded String is stored directly, so getString
            // does not have to convert it later.
            String s = input.readStringRequireUtf8();
            dataCase_ = 9;
            data_ = s;
            break;
          }
          case 82: {
            dataCase_ = 10;
            // Tag 82 is field 10 with wire type 2. The raw ByteString is kept without decoding,
            // which is why getBytes can return it as is.
            data_ = input.readBytes();
            break;
          }
          case 90: {
            // Tags 90, 98, 106, 114 and 122 are fields 11 to 15 with wire type 2. Each follows the
            // same read-then-merge pattern as field 1: a repeat of the same case merges into the
            // earlier value instead of replacing it.
            Date.Builder subBuilder = null;
            if (dataCase_ == 11) {
              subBuilder = ((Date) data_).toBuilder();
            }
            data_ =
                input.readMessage(Date.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Date) data_);
              data_ = subBuilder.buildPartial();
            }
            dataCase_ = 11;
            break;
          }
          case 98: {
            Array.Builder subBuilder = null;
            if (dataCase_ == 12) {
              subBuilder = ((Array) data_).toBuilder();
            }
            data_ =
                input.readMessage(Array.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Array) data_);
              data_ = subBuilder.buildPartial();
            }
            dataCase_ = 12;
            break;
          }
          case 106: {
            Struct.Builder subBuilder = null;
            if (dataCase_ == 13) {
              subBuilder = ((Struct) data_).toBuilder();
            }
            data_ =
                input.readMessage(Struct.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((Struct) data_);
              data_ = subBuilder.buildPartial();
            }
            dataCase_ = 13;
            break;
          }
          case 114: {
            BigInt.Builder subBuilder = null;
            if (dataCase_ == 14) {
              subBuilder = ((BigInt) data_).toBuilder();
            }
            data_ =
                input.readMessage(BigInt.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((BigInt) data_);
              data_ = subBuilder.buildPartial();
            }
            dataCase_ = 14;
            break;
          }
          case 122: {
            BigDecimal.Builder subBuilder = null;
            if (dataCase_ == 15) {
              subBuilder = ((BigDecimal) data_).toBuilder();
            }
            data_ =
                input.readMessage(BigDecimal.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom((BigDecimal) data_);
              data_ = subBuilder.buildPartial();
            }
            dataCase_ = 15;
            break;
          }
          default: {
            // Tags that match no case, including a known field number sent with an unexpected wire
            // type (for example tag 18, field 2 as length-delimited), are kept in unknownFields. A
            // false result stops the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly filled instance so a caller such as Builder.mergeFrom can still merge
      // whatever was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Other I/O failures are converted to the protobuf exception type so that callers only need
      // to handle one checked type, and the partial message is attached here too.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even a partial message carries a built
      // unknown-field set rather than a builder.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    // The descriptor comes from the shared file-level holder class and is the same for every
    // instance. hashCode mixes in its hash.
    return RdbmsQueryServiceProto.internal_static_rdbms_query_RowData_descriptor;
  }

  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    // The accessor table drives the reflection-style operations such as setField and clearOneof.
    // ensureFieldAccessorsInitialized binds it to this class and its Builder before returning it.
    return RdbmsQueryServiceProto.internal_static_rdbms_query_RowData_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            RowData.class, RowData.Builder.class);
  }

  /**
   * 0 means no value; 1 to 15 equal the field number of the set case. Every method that reads
   * data_ checks this first, because data_ alone does not reveal which case it holds (an Integer
   * could be INT32 or UINT32).
   */
  private int dataCase_ = 0;
  /**
   * Boxed value for the current case: Double, Float, Integer, Long, Boolean, ByteString or one of
   * the message types. For case 9 it may hold a String or a ByteString, depending on which of
   * getString and getStringBytes last ran.
   */
  private Object data_;
  /**
   * Names each oneof case with its field number. DATA_NOT_SET carries 0, matching the value
   * dataCase_ holds when nothing is set.
   */
  public enum DataCase
      implements com.google.protobuf.Internal.EnumLite {
    NULL(1),
    DOUBLE(2),
    FLOAT(3),
    INT32(4),
    INT64(5),
    UINT32(6),
    UINT64(7),
    BOOL(8),
    STRING(9),
    BYTES(10),
    DATE(11),
    ARRAY(12),
    STRUCT(13),
    BIGINT(14),
    BIGDECIMAL(15),
    DATA_NOT_SET(0);
    private final int value;
    private DataCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DataCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a case number back to its constant. Numbers outside 0 to 15, such as 16 or -1, give
     * null rather than an exception.
     */
    public static DataCase forNumber(int value) {
      switch (value) {
        case 1: return NULL;
        case 2: return DOUBLE;
        case 3: return FLOAT;
        case 4: return INT32;
        case 5: return INT64;
        case 6: return UINT32;
        case 7: return UINT64;
        case 8: return BOOL;
        case 9: return STRING;
        case 10: return BYTES;
        case 11: return DATE;
        case 12: return ARRAY;
        case 13: return STRUCT;
        case 14: return BIGINT;
        case 15: return BIGDECIMAL;
        case 0: return DATA_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public DataCase
  getDataCase() {
    // Converts the stored number on each call. Because dataCase_ only ever receives 0 to 15 in
    // this class, the result is not null here.
    return DataCase.forNumber(
        dataCase_);
  }

  public static final int NULL_FIELD_NUMBER = 1;
  /**
   * <code>.rdbms.query.Null null = 1;</code>
   * @return Whether the null field is set.
   */
  @Override
  public boolean hasNull() {
    // Presence is defined only by the case number. A Null that equals its default instance still
    // counts as present when case 1 is set.
    return dataCase_ == 1;
  }
  /**
   * <code>.rdbms.query.Null null = 1;</code>
   * @return The null.
   */
  @Override
  public Null getNull() {
    // When another case is set or nothing is set, the shared default instance is returned instead
    // of null. Callers therefore use hasNull to tell an absent value from an empty one.
    if (dataCase_ == 1) {
      return (Null) data_;
    }
    return Null.getDefaultInstance();
  }
  /**
   * <code>.rdbms.query.Null null = 1;</code>
   */
  @Override
  public NullOrBuilder getNullOrBuilder() {
    // On a built message the stored value is already a finished Null, so the same object serves as
    // the OrBuilder view.
    if (dataCase_ == 1) {
      return (Null) data_;
    }
    return Null.getDefaultInstance();
  }

  public static final int DOUBLE_FIELD_NUMBER = 2;
  /**
   * <code>double double = 2;</code>
   * @return The double.
   */
  @Override
  public double getDouble() {
    // The cast unboxes data_, so it relies on case 2 always being paired with a Double. Any other
    // case yields 0.0 rather than the other value reinterpreted.
    if (dataCase_ == 2) {
      return (Double) data_;
    }
    return 0D;
  }

  public static final int FLOAT_FIELD_NUMBER = 3;
  /**
   * <code>float float = 3;</code>
   * @return The float.
   */
  @Override
  public float getFloat() {
    // Same pattern as getDouble: a Float is expected whenever case 3 is set, and 0.0f is returned
    // otherwise.
    if (dataCase_ == 3) {
      return (Float) data_;
    }
    return 0F;
  }

  public static final int INT32_FIELD_NUMBER = 4;
  /**
   * <code>int32 int32 = 4;</code>
   * @return The int32.
   */
  @Override
  public int getInt32() {
    if (dataCase_ == 4) {
      // Cases 4 and 6 both store an Integer. The case check is what keeps an INT32 value from
      // being read through getUint32, which returns 0 instead.
      return (Integer) data_;
    }
    return 0;
  }

  public static final int INT64_FIELD_NUMBER = 5;
  /**
   * <code>int64 int64 = 5;</code>
   * @return The int64.
   */
  @Override
  public long getInt64() {
    if (dataCase_ == 5) {
      // Cases 5 and 7 both store a Long. As with the 32-bit pair, only the matching case returns
      // it.
      return (Long) data_;
    }
    return 0L;
  }

  public static final int UINT32_FIELD_NUMBER = 6;
  /**
   * <code>uint32 uint32 = 6;</code>
   * @return The uint32.
   */
  @Override
  public int getUint32() {
    if (dataCase_ == 6) {
      return (Integer) data_;
    }
    return 0;
  }

  public static final int UINT64_FIELD_NUMBER = 7;
  /**
   * <code>uint64 uint64 = 7;</code>
   * @return The uint64.
   */
  @Override
  public long getUint64() {
    if (dataCase_ == 7) {
      return (Long) data_;
    }
    return 0L;
  }

  public static final int BOOL_FIELD_NUMBER = 8;
  /**
   * <code>bool bool = 8;</code>
   * @return The bool.
   */
  @Override
  public boolean getBool() {
    if (dataCase_ == 8) {
      // An absent value and an explicit false both read as false, so getDataCase is the only way
      // to distinguish them.
      return (Boolean) data_;
    }
    return false;
  }

  public static final int STRING_FIELD_NUMBER = 9;
  /**
   * <code>string string = 9;</code>
   * @return The string.
   */
  @Override
  public String getString() {
    // Starts from the empty string so that a missing value returns "". A ByteString left by
    // parsing or getStringBytes is decoded once and written back into data_, so later calls return
    // the cached String. The write-back happens only while case 9 is set, which leaves the ""
    // placeholder untouched.
    Object ref = "";
    if (dataCase_ == 9) {
      ref = data_;
    }
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (dataCase_ == 9) {
        data_ = s;
      }
      return s;
    }
  }
  /**
   * <code>string string = 9;</code>
   * @return The bytes for string.
   */
  @Override
  public com.google.protobuf.ByteString
  getStringBytes() {
    // The inverse of getString: a String is encoded once to UTF-8 and cached as a ByteString so
    // repeated writes skip the encoding. When case 9 is not set, "" is encoded and nothing is
    // stored.
    Object ref = "";
    if (dataCase_ == 9) {
      ref = data_;
    }
    if (ref instanceof String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (String) ref);
      if (dataCase_ == 9) {
        data_ = b;
      }
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int BYTES_FIELD_NUMBER = 10;
  /**
   * <code>bytes bytes = 10;</code>
   * @return The bytes.
   */
  @Override
  public com.google.protobuf.ByteString getBytes() {
    if (dataCase_ == 10) {
      return (com.google.protobuf.ByteString) data_;
    }
    // Absent bytes read as ByteString.EMPTY, never null.
    return com.google.protobuf.ByteString.EMPTY;
  }

  public static final int DATE_FIELD_NUMBER = 11;
  /**
   * <code>.rdbms.query.Date date = 11;</code>
   * @return Whether the date field is set.
   */
  @Override
  public boolean hasDate() {
    return dataCase_ == 11;
  }
  /**
   * <code>.rdbms.query.Date date = 11;</code>
   * @return The date.
   */
  @Override
  public Date getDate() {
    // Same default-instance rule as getNull, applied to field 11.
    if (dataCase_ == 11) {
      return (Date) data_;
    }
    return Date.getDefaultInstance();
  }
  /**
   * <code>.rdbms.query.Date date = 11;</code>
   */
  @Override
  public DateOrBuilder getDateOrBuilder() {
    if (dataCase_ == 11) {
      return (Date) data_;
    }
    return Date.getDefaultInstance();
  }

  public static final int ARRAY_FIELD_NUMBER = 12;
  /**
   * <code>.rdbms.query.Array array = 12;</code>
   * @return Whether the array field is set.
   */
  @Override
  public boolean hasArray() {
    return dataCase_ == 12;
  }
  /**
   * <code>.rdbms.query.Array array = 12;</code>
   * @return The array.
   */
  @Override
  public Array getArray() {
    // Same default-instance rule for field 12. A caller gets an empty Array rather than null when
    // another case is set.
    if (dataCase_ == 12) {
      return (Array) data_;
    }
    return Array.getDefaultInstance();
  }
  /**
   * <code>.rdbms.query.Array array = 12;</code>
   */
  @Override
  public ArrayOrBuilder getArrayOrBuilder() {
    if (dataCase_ == 12) {
      return (Array) data_;
    }
    return Array.getDefaultInstance();
  }

  public static final int STRUCT_FIELD_NUMBER = 13;
  /**
   * <code>.rdbms.query.Struct struct = 13;</code>
   * @return Whether the struct field is set.
   */
  @Override
  public boolean hasStruct() {
    return dataCase_ == 13;
  }
  /**
   * <code>.rdbms.query.Struct struct = 13;</code>
   * @return The struct.
   */
  @Override
  public Struct getStruct() {
    // Same default-instance rule for field 13.
    if (dataCase_ == 13) {
      return (Struct) data_;
    }
    return Struct.getDefaultInstance();
  }
  /**
   * <code>.rdbms.query.Struct struct = 13;</code>
   */
  @Override
  public StructOrBuilder getStructOrBuilder() {
    if (dataCase_ == 13) {
      return (Struct) data_;
    }
    return Struct.getDefaultInstance();
  }

  public static final int BIGINT_FIELD_NUMBER = 14;
  /**
   * <code>.rdbms.query.BigInt bigInt = 14;</code>
   * @return Whether the bigInt field is set.
   */
  @Override
  public boolean hasBigInt() {
    return dataCase_ == 14;
  }
  /**
   * <code>.rdbms.query.BigInt bigInt = 14;</code>
   * @return The bigInt.
   */
  @Override
  public BigInt getBigInt() {
    // Same default-instance rule for field 14.
    if (dataCase_ == 14) {
      return (BigInt) data_;
    }
    return BigInt.getDefaultInstance();
  }
  /**
   * <code>.rdbms.query.BigInt bigInt = 14;</code>
   */
  @Override
  public BigIntOrBuilder getBigIntOrBuilder() {
    if (dataCase_ == 14) {
      return (BigInt) data_;
    }
    return BigInt.getDefaultInstance();
  }

  public static final int BIGDECIMAL_FIELD_NUMBER = 15;
  /**
   * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
   * @return Whether the bigDecimal field is set.
   */
  @Override
  public boolean hasBigDecimal() {
    return dataCase_ == 15;
  }
  /**
   * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
   * @return The bigDecimal.
   */
  @Override
  public BigDecimal getBigDecimal() {
    // Same default-instance rule for field 15, the last case in the oneof.
    if (dataCase_ == 15) {
      return (BigDecimal) data_;
    }
    return BigDecimal.getDefaultInstance();
  }
  /**
   * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
   */
  @Override
  public BigDecimalOrBuilder getBigDecimalOrBuilder() {
    if (dataCase_ == 15) {
      return (BigDecimal) data_;
    }
    return BigDecimal.getDefaultInstance();
  }

  /**
   * -1 means not yet computed, 1 means initialized and 0 means not initialized. Only -1 and 1 are
   * ever stored below.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No content is checked before the result is cached, so the first call stores 1 and every call
    // returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // At most one branch fires because dataCase_ holds a single number. Fields are written in
    // field-number order, with unknown fields appended last.
    if (dataCase_ == 1) {
      output.writeMessage(1, (Null) data_);
    }
    if (dataCase_ == 2) {
      output.writeDouble(
          2, (Double) data_);
    }
    if (dataCase_ == 3) {
      output.writeFloat(
          3, (Float) data_);
    }
    if (dataCase_ == 4) {
      output.writeInt32(
          4, (Integer) data_);
    }
    if (dataCase_ == 5) {
      output.writeInt64(
          5, (Long) data_);
    }
    if (dataCase_ == 6) {
      output.writeUInt32(
          6, (Integer) data_);
    }
    if (dataCase_ == 7) {
      output.writeUInt64(
          7, (Long) data_);
    }
    if (dataCase_ == 8) {
      output.writeBool(
          8, (Boolean) data_);
    }
    if (dataCase_ == 9) {
      // This helper accepts either representation of case 9, so writing never forces a String to
      // ByteString conversion on this instance.
      GeneratedMessageV3.writeString(output, 9, data_);
    }
    if (dataCase_ == 10) {
      output.writeBytes(
          10, (com.google.protobuf.ByteString) data_);
    }
    if (dataCase_ == 11) {
      output.writeMessage(11, (Date) data_);
    }
    if (dataCase_ == 12) {
      output.writeMessage(12, (Array) data_);
    }
    if (dataCase_ == 13) {
      output.writeMessage(13, (Struct) data_);
    }
    if (dataCase_ == 14) {
      output.writeMessage(14, (BigInt) data_);
    }
    if (dataCase_ == 15) {
      output.writeMessage(15, (BigDecimal) data_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The size is computed once and then reused. Only getString and getStringBytes touch data_
    // afterwards, and they swap between equal-content representations, so the encoded length does
    // not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (dataCase_ == 1) {
      // Each branch adds the tag size plus the value size. For example, a double in field 2 costs
      // 1 tag byte plus 8 value bytes, 9 in total, while a message adds its length prefix and its
      // own serialized size.
      size += CodedOutputStream
          .computeMessageSize(1, (Null) data_);
    }
    if (dataCase_ == 2) {
      size += CodedOutputStream
          .computeDoubleSize(2, (Double) data_);
    }
    if (dataCase_ == 3) {
      size += CodedOutputStream
          .computeFloatSize(3, (Float) data_);
    }
    if (dataCase_ == 4) {
      size += CodedOutputStream
          .computeInt32Size(4, (Integer) data_);
    }
    if (dataCase_ == 5) {
      size += CodedOutputStream
          .computeInt64Size(5, (Long) data_);
    }
    if (dataCase_ == 6) {
      size += CodedOutputStream
          .computeUInt32Size(6, (Integer) data_);
    }
    if (dataCase_ == 7) {
      size += CodedOutputStream
          .computeUInt64Size(7, (Long) data_);
    }
    if (dataCase_ == 8) {
      size += CodedOutputStream
          .computeBoolSize(8, (Boolean) data_);
    }
    if (dataCase_ == 9) {
      // The static helper sizes a String by its UTF-8 length and a ByteString directly, matching
      // the two forms data_ may hold for case 9.
      size += GeneratedMessageV3.computeStringSize(9, data_);
    }
    if (dataCase_ == 10) {
      size += CodedOutputStream
          .computeBytesSize(10, (com.google.protobuf.ByteString) data_);
    }
    if (dataCase_ == 11) {
      size += CodedOutputStream
          .computeMessageSize(11, (Date) data_);
    }
    if (dataCase_ == 12) {
      size += CodedOutputStream
          .computeMessageSize(12, (Array) data_);
    }
    if (dataCase_ == 13) {
      size += CodedOutputStream
          .computeMessageSize(13, (Struct) data_);
    }
    if (dataCase_ == 14) {
      size += CodedOutputStream
          .computeMessageSize(14, (BigInt) data_);
    }
    if (dataCase_ == 15) {
      size += CodedOutputStream
          .computeMessageSize(15, (BigDecimal) data_);
    }
    // Unknown fields count toward the size just as they are written by writeTo, so the length
    // prefixes of enclosing messages stay correct.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof RowData)) {
      // Anything that is not a RowData is passed to the base class comparison rather than being
      // answered false here.
      return super.equals(obj);
    }
    RowData other = (RowData) obj;

    // Messages with different cases are never equal, even when both values are defaults. For
    // example, INT32 0 differs from UINT32 0.
    if (!getDataCase().equals(other.getDataCase())) return false;
    switch (dataCase_) {
      case 1:
        if (!getNull()
            .equals(other.getNull())) return false;
        break;
      case 2:
        // Doubles compare by their bit patterns, so NaN equals NaN, while 0.0 and -0.0 are
        // unequal. The float case below follows the same rule.
        if (Double.doubleToLongBits(getDouble())
            != Double.doubleToLongBits(
            other.getDouble())) return false;
        break;
      case 3:
        if (Float.floatToIntBits(getFloat())
            != Float.floatToIntBits(
            other.getFloat())) return false;
        break;
      case 4:
        if (getInt32()
            != other.getInt32()) return false;
        break;
      case 5:
        if (getInt64()
            != other.getInt64()) return false;
        break;
      case 6:
        if (getUint32()
            != other.getUint32()) return false;
        break;
      case 7:
        if (getUint64()
            != other.getUint64()) return false;
        break;
      case 8:
        if (getBool()
            != other.getBool()) return false;
        break;
      case 9:
        // Comparing through getString makes a String-backed value equal to a ByteString-backed one
        // holding the same text. The call may also cache a conversion on either side.
        if (!getString()
            .equals(other.getString())) return false;
        break;
      case 10:
        if (!getBytes()
            .equals(other.getBytes())) return false;
        break;
      case 11:
        if (!getDate()
            .equals(other.getDate())) return false;
        break;
      case 12:
        if (!getArray()
            .equals(other.getArray())) return false;
        break;
      case 13:
        if (!getStruct()
            .equals(other.getStruct())) return false;
        break;
      case 14:
        if (!getBigInt()
            .equals(other.getBigInt())) return false;
        break;
      case 15:
        if (!getBigDecimal()
            .equals(other.getBigDecimal())) return false;
        break;
      // With no case set, only the unknown fields decide equality.
      case 0:
      default:
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as the "not yet computed" marker, so a message whose hash really is 0 recomputes
    // it on every call. The result is still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixing proceeds as 41, then 19·h + descriptor hash, then 37·h + field number, then 53·h +
    // value hash, and finally 29·h + unknown-field hash. Mixing the field number in keeps INT32 5
    // and UINT32 5 from colliding on that step, consistent with equals treating them as different.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (dataCase_) {
      case 1:
        hash = (37 * hash) + NULL_FIELD_NUMBER;
        hash = (53 * hash) + getNull().hashCode();
        break;
      case 2:
        hash = (37 * hash) + DOUBLE_FIELD_NUMBER;
        // The double is hashed through the same bit pattern that equals compares, so values that
        // compare equal also hash equal.
        hash = (53 * hash) + Internal.hashLong(
            Double.doubleToLongBits(getDouble()));
        break;
      case 3:
        hash = (37 * hash) + FLOAT_FIELD_NUMBER;
        hash = (53 * hash) + Float.floatToIntBits(
            getFloat());
        break;
      case 4:
        hash = (37 * hash) + INT32_FIELD_NUMBER;
        hash = (53 * hash) + getInt32();
        break;
      case 5:
        hash = (37 * hash) + INT64_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getInt64());
        break;
      case 6:
        hash = (37 * hash) + UINT32_FIELD_NUMBER;
        hash = (53 * hash) + getUint32();
        break;
      case 7:
        hash = (37 * hash) + UINT64_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getUint64());
        break;
      case 8:
        hash = (37 * hash) + BOOL_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getBool());
        break;
      case 9:
        hash = (37 * hash) + STRING_FIELD_NUMBER;
        // The text is hashed after getString decoding, so both storage forms of the same string
        // hash alike.
        hash = (53 * hash) + getString().hashCode();
        break;
      case 10:
        hash = (37 * hash) + BYTES_FIELD_NUMBER;
        hash = (53 * hash) + getBytes().hashCode();
        break;
      case 11:
        hash = (37 * hash) + DATE_FIELD_NUMBER;
        hash = (53 * hash) + getDate().hashCode();
        break;
      case 12:
        hash = (37 * hash) + ARRAY_FIELD_NUMBER;
        hash = (53 * hash) + getArray().hashCode();
        break;
      case 13:
        hash = (37 * hash) + STRUCT_FIELD_NUMBER;
        hash = (53 * hash) + getStruct().hashCode();
        break;
      case 14:
        hash = (37 * hash) + BIGINT_FIELD_NUMBER;
        hash = (53 * hash) + getBigInt().hashCode();
        break;
      case 15:
        hash = (37 * hash) + BIGDECIMAL_FIELD_NUMBER;
        hash = (53 * hash) + getBigDecimal().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every byte-source overload delegates to PARSER, which runs the parsing constructor. These
   * forms throw only InvalidProtocolBufferException for malformed data.
   */
  public static RowData parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RowData parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RowData parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RowData parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static RowData parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static RowData parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream forms go through the base-class helper, which reports read failures as IOException
   * instead of wrapping them.
   */
  public static RowData parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static RowData parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * The delimited forms first read a varint length and then parse exactly that many bytes. This
   * lets several messages follow one another on the same stream.
   */
  public static RowData parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static RowData parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static RowData parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static RowData parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Starts from the shared default instance, so the new builder begins empty.
    return newBuilder();
  }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RowData prototype) {
    // Copies the prototype's case, value and unknown fields into a fresh builder; later edits to
    // the builder do not change the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a bare Builder is enough. Any other instance is
    // merged in field by field.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent link lets this builder notify an enclosing builder when it changes, for use when
    // this message is nested inside another.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code rdbms.query.RowData}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:rdbms.query.RowData)
      RowDataOrBuilder {
    public static final Descriptors.Descriptor
    getDescriptor() {
      return RdbmsQueryServiceProto.internal_static_rdbms_query_RowData_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return RdbmsQueryServiceProto.internal_static_rdbms_query_RowData_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              RowData.class, RowData.Builder.class);
    }

    private Builder() {
      // The check in the called method has an empty body, so construction only runs the base-class
      // setup.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (RowData.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // After the base class resets its own state, the oneof returns to DATA_NOT_SET.
      super.clear();
      dataCase_ = 0;
      data_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
      return RdbmsQueryServiceProto.internal_static_rdbms_query_RowData_descriptor;
    }

    @Override
    public RowData getDefaultInstanceForType() {
      return RowData.getDefaultInstance();
    }

    @Override
    public RowData build() {
      // Because isInitialized always returns true for this type, the exception branch cannot be
      // reached here. build and buildPartial therefore behave the same.
      RowData result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public RowData buildPartial() {
      // The builder's value is copied into a new instance. For message cases, once a field builder
      // exists the builder's own data_ has been set to null, so the value must come from that
      // field builder's build() instead.
      RowData result = new RowData(this);
      if (dataCase_ == 1) {
        if (nullBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = nullBuilder_.build();
        }
      }
      if (dataCase_ == 2) {
        // Scalar and bytes cases share their boxed value with the result. Those boxes cannot be
        // changed, so later builder edits do not reach the built message.
        result.data_ = data_;
      }
      if (dataCase_ == 3) {
        result.data_ = data_;
      }
      if (dataCase_ == 4) {
        result.data_ = data_;
      }
      if (dataCase_ == 5) {
        result.data_ = data_;
      }
      if (dataCase_ == 6) {
        result.data_ = data_;
      }
      if (dataCase_ == 7) {
        result.data_ = data_;
      }
      if (dataCase_ == 8) {
        result.data_ = data_;
      }
      if (dataCase_ == 9) {
        result.data_ = data_;
      }
      if (dataCase_ == 10) {
        result.data_ = data_;
      }
      if (dataCase_ == 11) {
        if (dateBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = dateBuilder_.build();
        }
      }
      if (dataCase_ == 12) {
        if (arrayBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = arrayBuilder_.build();
        }
      }
      if (dataCase_ == 13) {
        if (structBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = structBuilder_.build();
        }
      }
      if (dataCase_ == 14) {
        if (bigIntBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = bigIntBuilder_.build();
        }
      }
      if (dataCase_ == 15) {
        if (bigDecimalBuilder_ == null) {
          result.data_ = data_;
        } else {
          result.data_ = bigDecimalBuilder_.build();
        }
      }
      // The case number is set last, after data_ has been filled in for whichever branch matched.
      result.dataCase_ = dataCase_;
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      // A RowData argument takes the typed path below. Any other Message type falls back to the
      // descriptor-driven merge in the base class.
      if (other instanceof RowData) {
        return mergeFrom((RowData)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(RowData other) {
      // Merging the default instance is a no-op, which skips the switch and the change
      // notification.
      if (other == RowData.getDefaultInstance()) return this;
      // Scalars and bytes are overwritten by the other message's value. Message cases merge into
      // the current value only when this builder already holds the same case; otherwise they
      // replace it.
      switch (other.getDataCase()) {
        case NULL: {
          mergeNull(other.getNull());
          break;
        }
        case DOUBLE: {
          setDouble(other.getDouble());
          break;
        }
        case FLOAT: {
          setFloat(other.getFloat());
          break;
        }
        case INT32: {
          setInt32(other.getInt32());
          break;
        }
        case INT64: {
          setInt64(other.getInt64());
          break;
        }
        case UINT32: {
          setUint32(other.getUint32());
          break;
        }
        case UINT64: {
          setUint64(other.getUint64());
          break;
        }
        case BOOL: {
          setBool(other.getBool());
          break;
        }
        case STRING: {
          // The raw data_ is copied so that a ByteString is not decoded to UTF-8 only to be
          // re-encoded later. The content is the same either way.
          dataCase_ = 9;
          data_ = other.data_;
          onChanged();
          break;
        }
        case BYTES: {
          setBytes(other.getBytes());
          break;
        }
        case DATE: {
          mergeDate(other.getDate());
          break;
        }
        case ARRAY: {
          mergeArray(other.getArray());
          break;
        }
        case STRUCT: {
          mergeStruct(other.getStruct());
          break;
        }
        case BIGINT: {
          mergeBigInt(other.getBigInt());
          break;
        }
        case BIGDECIMAL: {
          mergeBigDecimal(other.getBigDecimal());
          break;
        }
        case DATA_NOT_SET: {
          break;
        }
      }
      // Unknown fields are merged as well, so data that this code does not recognise survives
      // merges.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The input is parsed into a separate message first and then merged. If parsing fails part
      // way, the partial message is still merged in finally before the exception is rethrown, so
      // earlier fields are not lost.
      RowData parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (RowData) e.getUnfinishedMessage();
        // If the protocol buffer exception wraps an underlying IOException, unwrapping rethrows
        // that original exception.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }
    /**
     * The builder's own copy of the oneof state. While a message case is held in its field
     * builder, data_ stays null and the case number alone records that the case is set.
     */
    private int dataCase_ = 0;
    private Object data_;
    public DataCase
    getDataCase() {
      return DataCase.forNumber(
          dataCase_);
    }

    /**
     * Resets the oneof to empty whichever case was set. Any field builder that already exists is
     * kept, but its contents are no longer read because the case no longer matches.
     */
    public Builder clearData() {
      dataCase_ = 0;
      data_ = null;
      onChanged();
      return this;
    }


    /**
     * Created only on demand by getNullFieldBuilder. Once it exists, set, merge and get for field
     * 1 go through it instead of through data_.
     */
    private SingleFieldBuilderV3<
        Null, Null.Builder, NullOrBuilder> nullBuilder_;
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     * @return Whether the null field is set.
     */
    @Override
    public boolean hasNull() {
      return dataCase_ == 1;
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     * @return The null.
     */
    @Override
    public Null getNull() {
      // The two outer branches differ only in where the Null lives: in data_ before a field
      // builder exists, or inside the field builder afterwards.
      if (nullBuilder_ == null) {
        if (dataCase_ == 1) {
          return (Null) data_;
        }
        return Null.getDefaultInstance();
      } else {
        if (dataCase_ == 1) {
          return nullBuilder_.getMessage();
        }
        return Null.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    public Builder setNull(Null value) {
      // The null check covers only the direct path. With a field builder present, the value is
      // handed to setMessage instead. Either way the case becomes 1 and replaces any earlier case.
      if (nullBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;
        onChanged();
      } else {
        nullBuilder_.setMessage(value);
      }
      dataCase_ = 1;
      return this;
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    public Builder setNull(
        Null.Builder builderForValue) {
      if (nullBuilder_ == null) {
        // The given builder is built at once, so later changes to builderForValue are not seen by
        // this message.
        data_ = builderForValue.build();
        onChanged();
      } else {
        nullBuilder_.setMessage(builderForValue.build());
      }
      dataCase_ = 1;
      return this;
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    public Builder mergeNull(Null value) {
      // Merges only when this builder already holds a Null that is not the shared default
      // instance; otherwise the value is stored as given. Holding a double and calling mergeNull,
      // for example, simply replaces the double with the Null.
      if (nullBuilder_ == null) {
        if (dataCase_ == 1 &&
            data_ != Null.getDefaultInstance()) {
          data_ = Null.newBuilder((Null) data_)
              .mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
        onChanged();
      } else {
        if (dataCase_ == 1) {
          nullBuilder_.mergeFrom(value);
        } else {
          nullBuilder_.setMessage(value);
        }
      }
      dataCase_ = 1;
      return this;
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    public Builder clearNull() {
      // Without a field builder, nothing happens unless case 1 is set. With one, the field builder
      // is emptied even when another case is active, while that other case's value is left alone.
      if (nullBuilder_ == null) {
        if (dataCase_ == 1) {
          dataCase_ = 0;
          data_ = null;
          onChanged();
        }
      } else {
        if (dataCase_ == 1) {
          dataCase_ = 0;
          data_ = null;
        }
        nullBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    public Null.Builder getNullBuilder() {
      // Calling this switches the oneof to case 1 and drops any other value, even if the caller
      // never edits the returned builder.
      return getNullFieldBuilder().getBuilder();
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    @Override
    public NullOrBuilder
    getNullOrBuilder() {
      // Prefers the live field builder view when case 1 is set. This lets callers read edits in
      // progress without building a message.
      if ((dataCase_ == 1) && (nullBuilder_ != null)) {
        return nullBuilder_.getMessageOrBuilder();
      } else {
        if (dataCase_ == 1) {
          return (Null) data_;
        }
        return Null.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Null null = 1;</code>
     */
    private SingleFieldBuilderV3<
        Null, Null.Builder, NullOrBuilder>
    getNullFieldBuilder() {
      // On first use the field builder is seeded with the current Null, or with the default
      // instance if another case was set. Ownership then moves to it and data_ is set to null. The
      // case is forced to 1 on every call.
      if (nullBuilder_ == null) {
        if (!(dataCase_ == 1)) {
          data_ = Null.getDefaultInstance();
        }
        nullBuilder_ = new SingleFieldBuilderV3<
            Null, Null.Builder, NullOrBuilder>(
            (Null) data_,
            getParentForChildren(),
            isClean());
        data_ = null;
      }
      dataCase_ = 1;
      onChanged();;
      return nullBuilder_;
    }

    /**
     * <code>double double = 2;</code>
     * @return The double.
     */
    @Override
    public double getDouble() {
      // Reads the builder's own copy, with the same 0.0 fallback as the built message.
      if (dataCase_ == 2) {
        return (Double) data_;
      }
      return 0D;
    }
    /**
     * <code>double double = 2;</code>
     * @return This builder for chaining.
     */
    public Builder setDouble(double value) {
      // Setting a scalar replaces whatever case was set before. A Date held in data_, for example,
      // is discarded when setDouble runs.
      dataCase_ = 2;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>double double = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearDouble() {
      // Clears only when double is the current case, so calling clearDouble while an int is set
      // leaves the int in place.
      if (dataCase_ == 2) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>float float = 3;</code>
     * @return The float.
     */
    @Override
    public float getFloat() {
      if (dataCase_ == 3) {
        return (Float) data_;
      }
      return 0F;
    }
    /**
     * <code>float float = 3;</code>
     * @return This builder for chaining.
     */
    public Builder setFloat(float value) {
      // Boxed as a Float, matching the cast that buildPartial and the message getters expect for
      // case 3.
      dataCase_ = 3;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>float float = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearFloat() {
      if (dataCase_ == 3) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>int32 int32 = 4;</code>
     * @return The int32.
     */
    @Override
    public int getInt32() {
      if (dataCase_ == 4) {
        return (Integer) data_;
      }
      return 0;
    }
    /**
     * <code>int32 int32 = 4;</code>
     * @return This builder for chaining.
     */
    public Builder setInt32(int value) {
      // Stored as an Integer. setUint32 stores the same type under case 6, so the case number is
      // what keeps the two apart.
      dataCase_ = 4;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 int32 = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearInt32() {
      if (dataCase_ == 4) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>int64 int64 = 5;</code>
     * @return The int64.
     */
    @Override
    public long getInt64() {
      if (dataCase_ == 5) {
        return (Long) data_;
      }
      return 0L;
    }
    /**
     * <code>int64 int64 = 5;</code>
     * @return This builder for chaining.
     */
    public Builder setInt64(long value) {
      dataCase_ = 5;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 int64 = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearInt64() {
      if (dataCase_ == 5) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>uint32 uint32 = 6;</code>
     * @return The uint32.
     */
    @Override
    public int getUint32() {
      if (dataCase_ == 6) {
        return (Integer) data_;
      }
      return 0;
    }
    /**
     * <code>uint32 uint32 = 6;</code>
     * @return This builder for chaining.
     */
    public Builder setUint32(int value) {
      // Takes a Java int. A uint32 above Integer.MAX_VALUE is passed as its negative
      // two's-complement form, for example -1 for the value 4294967295.
      dataCase_ = 6;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 uint32 = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearUint32() {
      if (dataCase_ == 6) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>uint64 uint64 = 7;</code>
     * @return The uint64.
     */
    @Override
    public long getUint64() {
      if (dataCase_ == 7) {
        return (Long) data_;
      }
      return 0L;
    }
    /**
     * <code>uint64 uint64 = 7;</code>
     * @return This builder for chaining.
     */
    public Builder setUint64(long value) {
      // Takes a Java long with the same two's-complement convention as setUint32, for example -1L
      // for the largest uint64.
      dataCase_ = 7;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>uint64 uint64 = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearUint64() {
      if (dataCase_ == 7) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>bool bool = 8;</code>
     * @return The bool.
     */
    @Override
    public boolean getBool() {
      if (dataCase_ == 8) {
        return (Boolean) data_;
      }
      return false;
    }
    /**
     * <code>bool bool = 8;</code>
     * @return This builder for chaining.
     */
    public Builder setBool(boolean value) {
      dataCase_ = 8;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool bool = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearBool() {
      if (dataCase_ == 8) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * <code>string string = 9;</code>
     * @return The string.
     */
    @Override
    public String getString() {
      // Decodes a ByteString that came from parsing or setStringBytes and caches the resulting
      // String while case 9 is set. Absent text reads as "".
      Object ref = "";
      if (dataCase_ == 9) {
        ref = data_;
      }
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (dataCase_ == 9) {
          data_ = s;
        }
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string string = 9;</code>
     * @return The bytes for string.
     */
    @Override
    public com.google.protobuf.ByteString
    getStringBytes() {
      // Encodes and caches the UTF-8 form while case 9 is set. Otherwise it returns the bytes of
      // "" and stores nothing.
      Object ref = "";
      if (dataCase_ == 9) {
        ref = data_;
      }
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (String) ref);
        if (dataCase_ == 9) {
          data_ = b;
        }
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string string = 9;</code>
     * @param value The string to set.
     * @return This builder for chaining.
     */
    public Builder setString(
        String value) {
      // Null is rejected before any state changes, so a failed call leaves the earlier case and
      // value untouched.
      if (value == null) { throw new NullPointerException(); }
      dataCase_ = 9;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string string = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearString() {
      if (dataCase_ == 9) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }
    /**
     * <code>string string = 9;</code>
     * @param value The bytes for string to set.
     * @return This builder for chaining.
     */
    public Builder setStringBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected before the case switches, so getString on the
      // result always decodes valid UTF-8.
      checkByteStringIsUtf8(value);
      dataCase_ = 9;
      data_ = value;
      onChanged();
      return this;
    }

    /**
     * <code>bytes bytes = 10;</code>
     * @return The bytes.
     */
    @Override
    public com.google.protobuf.ByteString getBytes() {
      if (dataCase_ == 10) {
        return (com.google.protobuf.ByteString) data_;
      }
      return com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * <code>bytes bytes = 10;</code>
     * @param value The bytes to set.
     * @return This builder for chaining.
     */
    public Builder setBytes(com.google.protobuf.ByteString value) {
      // Null is rejected, while an empty ByteString is accepted and sets case 10 with empty
      // content, which hasBytes-style checks via getDataCase still report as BYTES.
      if (value == null) { throw new NullPointerException(); }
      dataCase_ = 10;
      data_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bytes bytes = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearBytes() {
      if (dataCase_ == 10) {
        dataCase_ = 0;
        data_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Lazily created by getDateFieldBuilder. It follows the same ownership rule as nullBuilder_,
     * with case number 11.
     */
    private SingleFieldBuilderV3<
        Date, Date.Builder, DateOrBuilder> dateBuilder_;
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     * @return Whether the date field is set.
     */
    @Override
    public boolean hasDate() {
      return dataCase_ == 11;
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     * @return The date.
     */
    @Override
    public Date getDate() {
      if (dateBuilder_ == null) {
        if (dataCase_ == 11) {
          return (Date) data_;
        }
        return Date.getDefaultInstance();
      } else {
        if (dataCase_ == 11) {
          return dateBuilder_.getMessage();
        }
        return Date.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    public Builder setDate(Date value) {
      // Same two paths as setNull. The null check applies only before a field builder exists.
      if (dateBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;
        onChanged();
      } else {
        dateBuilder_.setMessage(value);
      }
      dataCase_ = 11;
      return this;
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    public Builder setDate(
        Date.Builder builderForValue) {
      if (dateBuilder_ == null) {
        data_ = builderForValue.build();
        onChanged();
      } else {
        dateBuilder_.setMessage(builderForValue.build());
      }
      dataCase_ = 11;
      return this;
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    public Builder mergeDate(Date value) {
      // Merges into an existing non-default Date for case 11; otherwise the given Date replaces
      // the value. With a field builder present it merges or replaces through that builder
      // according to the same case check.
      if (dateBuilder_ == null) {
        if (dataCase_ == 11 &&
            data_ != Date.getDefaultInstance()) {
          data_ = Date.newBuilder((Date) data_)
              .mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
        onChanged();
      } else {
        if (dataCase_ == 11) {
          dateBuilder_.mergeFrom(value);
        } else {
          dateBuilder_.setMessage(value);
        }
      }
      dataCase_ = 11;
      return this;
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    public Builder clearDate() {
      // Resets the oneof only if it currently holds a Date. An existing field builder is emptied
      // in either case.
      if (dateBuilder_ == null) {
        if (dataCase_ == 11) {
          dataCase_ = 0;
          data_ = null;
          onChanged();
        }
      } else {
        if (dataCase_ == 11) {
          dataCase_ = 0;
          data_ = null;
        }
        dateBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    public Date.Builder getDateBuilder() {
      // Switches the oneof to case 11 as a side effect, discarding any other case's value.
      return getDateFieldBuilder().getBuilder();
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    @Override
    public DateOrBuilder
    getDateOrBuilder() {
      if ((dataCase_ == 11) && (dateBuilder_ != null)) {
        return dateBuilder_.getMessageOrBuilder();
      } else {
        if (dataCase_ == 11) {
          return (Date) data_;
        }
        return Date.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Date date = 11;</code>
     */
    private SingleFieldBuilderV3<
        Date, Date.Builder, DateOrBuilder>
    getDateFieldBuilder() {
      // Seeds from the current Date or from the default, hands ownership to the new field builder
      // and clears data_, so buildPartial must read field 11 from that builder from then on.
      if (dateBuilder_ == null) {
        if (!(dataCase_ == 11)) {
          data_ = Date.getDefaultInstance();
        }
        dateBuilder_ = new SingleFieldBuilderV3<
            Date, Date.Builder, DateOrBuilder>(
            (Date) data_,
            getParentForChildren(),
            isClean());
        data_ = null;
      }
      dataCase_ = 11;
      onChanged();;
      return dateBuilder_;
    }

    /**
     * Field builder for case 12. It is null until getArrayBuilder or getArrayFieldBuilder runs.
     */
    private SingleFieldBuilderV3<
        Array, Array.Builder, ArrayOrBuilder> arrayBuilder_;
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     * @return Whether the array field is set.
     */
    @Override
    public boolean hasArray() {
      return dataCase_ == 12;
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     * @return The array.
     */
    @Override
    public Array getArray() {
      if (arrayBuilder_ == null) {
        if (dataCase_ == 12) {
          return (Array) data_;
        }
        return Array.getDefaultInstance();
      } else {
        if (dataCase_ == 12) {
          return arrayBuilder_.getMessage();
        }
        return Array.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    public Builder setArray(Array value) {
      // Replaces any current case with the Array. Without a field builder, a null value raises
      // NullPointerException before anything changes.
      if (arrayBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;
        onChanged();
      } else {
        arrayBuilder_.setMessage(value);
      }
      dataCase_ = 12;
      return this;
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    public Builder setArray(
        Array.Builder builderForValue) {
      if (arrayBuilder_ == null) {
        data_ = builderForValue.build();
        onChanged();
      } else {
        arrayBuilder_.setMessage(builderForValue.build());
      }
      dataCase_ = 12;
      return this;
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    public Builder mergeArray(Array value) {
      // A second Array merges into the first only when case 12 already holds a non-default Array;
      // any other starting state stores the argument directly.
      if (arrayBuilder_ == null) {
        if (dataCase_ == 12 &&
            data_ != Array.getDefaultInstance()) {
          data_ = Array.newBuilder((Array) data_)
              .mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
        onChanged();
      } else {
        if (dataCase_ == 12) {
          arrayBuilder_.mergeFrom(value);
        } else {
          arrayBuilder_.setMessage(value);
        }
      }
      dataCase_ = 12;
      return this;
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    public Builder clearArray() {
      // Has no effect on the oneof unless case 12 is set, but an existing arrayBuilder_ is cleared
      // regardless.
      if (arrayBuilder_ == null) {
        if (dataCase_ == 12) {
          dataCase_ = 0;
          data_ = null;
          onChanged();
        }
      } else {
        if (dataCase_ == 12) {
          dataCase_ = 0;
          data_ = null;
        }
        arrayBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    public Array.Builder getArrayBuilder() {
      return getArrayFieldBuilder().getBuilder();
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    @Override
    public ArrayOrBuilder
    getArrayOrBuilder() {
      if ((dataCase_ == 12) && (arrayBuilder_ != null)) {
        return arrayBuilder_.getMessageOrBuilder();
      } else {
        if (dataCase_ == 12) {
          return (Array) data_;
        }
        return Array.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Array array = 12;</code>
     */
    private SingleFieldBuilderV3<
        Array, Array.Builder, ArrayOrBuilder>
    getArrayFieldBuilder() {
      // After this runs, data_ is null and arrayBuilder_ owns the value, so getArray and
      // buildPartial take the field builder branch.
      if (arrayBuilder_ == null) {
        if (!(dataCase_ == 12)) {
          data_ = Array.getDefaultInstance();
        }
        arrayBuilder_ = new SingleFieldBuilderV3<
            Array, Array.Builder, ArrayOrBuilder>(
            (Array) data_,
            getParentForChildren(),
            isClean());
        data_ = null;
      }
      dataCase_ = 12;
      onChanged();;
      return arrayBuilder_;
    }

    /**
     * Field builder for case 13, following the same lazy creation and ownership rule as the
     * others.
     */
    private SingleFieldBuilderV3<
        Struct, Struct.Builder, StructOrBuilder> structBuilder_;
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     * @return Whether the struct field is set.
     */
    @Override
    public boolean hasStruct() {
      return dataCase_ == 13;
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     * @return The struct.
     */
    @Override
    public Struct getStruct() {
      if (structBuilder_ == null) {
        if (dataCase_ == 13) {
          return (Struct) data_;
        }
        return Struct.getDefaultInstance();
      } else {
        if (dataCase_ == 13) {
          return structBuilder_.getMessage();
        }
        return Struct.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    public Builder setStruct(Struct value) {
      // Same semantics as setArray, applied to field 13.
      if (structBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;
        onChanged();
      } else {
        structBuilder_.setMessage(value);
      }
      dataCase_ = 13;
      return this;
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    public Builder setStruct(
        Struct.Builder builderForValue) {
      if (structBuilder_ == null) {
        data_ = builderForValue.build();
        onChanged();
      } else {
        structBuilder_.setMessage(builderForValue.build());
      }
      dataCase_ = 13;
      return this;
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    public Builder mergeStruct(Struct value) {
      // Merges into a held non-default Struct; otherwise it replaces the current case with the
      // argument.
      if (structBuilder_ == null) {
        if (dataCase_ == 13 &&
            data_ != Struct.getDefaultInstance()) {
          data_ = Struct.newBuilder((Struct) data_)
              .mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
        onChanged();
      } else {
        if (dataCase_ == 13) {
          structBuilder_.mergeFrom(value);
        } else {
          structBuilder_.setMessage(value);
        }
      }
      dataCase_ = 13;
      return this;
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    public Builder clearStruct() {
      // Clears the oneof only for case 13; an existing structBuilder_ is emptied either way.
      if (structBuilder_ == null) {
        if (dataCase_ == 13) {
          dataCase_ = 0;
          data_ = null;
          onChanged();
        }
      } else {
        if (dataCase_ == 13) {
          dataCase_ = 0;
          data_ = null;
        }
        structBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    public Struct.Builder getStructBuilder() {
      return getStructFieldBuilder().getBuilder();
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    @Override
    public StructOrBuilder
    getStructOrBuilder() {
      if ((dataCase_ == 13) && (structBuilder_ != null)) {
        return structBuilder_.getMessageOrBuilder();
      } else {
        if (dataCase_ == 13) {
          return (Struct) data_;
        }
        return Struct.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.Struct struct = 13;</code>
     */
    private SingleFieldBuilderV3<
        Struct, Struct.Builder, StructOrBuilder>
    getStructFieldBuilder() {
      // Seeds and takes ownership exactly as the Date and Array versions do, forcing case 13.
      if (structBuilder_ == null) {
        if (!(dataCase_ == 13)) {
          data_ = Struct.getDefaultInstance();
        }
        structBuilder_ = new SingleFieldBuilderV3<
            Struct, Struct.Builder, StructOrBuilder>(
            (Struct) data_,
            getParentForChildren(),
            isClean());
        data_ = null;
      }
      dataCase_ = 13;
      onChanged();;
      return structBuilder_;
    }

    /**
     * Field builder for case 14.
     */
    private SingleFieldBuilderV3<
        BigInt, BigInt.Builder, BigIntOrBuilder> bigIntBuilder_;
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     * @return Whether the bigInt field is set.
     */
    @Override
    public boolean hasBigInt() {
      return dataCase_ == 14;
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     * @return The bigInt.
     */
    @Override
    public BigInt getBigInt() {
      if (bigIntBuilder_ == null) {
        if (dataCase_ == 14) {
          return (BigInt) data_;
        }
        return BigInt.getDefaultInstance();
      } else {
        if (dataCase_ == 14) {
          return bigIntBuilder_.getMessage();
        }
        return BigInt.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    public Builder setBigInt(BigInt value) {
      // Replaces any current case with the BigInt. The direct path throws on null before the case
      // changes.
      if (bigIntBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;
        onChanged();
      } else {
        bigIntBuilder_.setMessage(value);
      }
      dataCase_ = 14;
      return this;
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    public Builder setBigInt(
        BigInt.Builder builderForValue) {
      if (bigIntBuilder_ == null) {
        data_ = builderForValue.build();
        onChanged();
      } else {
        bigIntBuilder_.setMessage(builderForValue.build());
      }
      dataCase_ = 14;
      return this;
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    public Builder mergeBigInt(BigInt value) {
      // Merges into a held non-default BigInt; otherwise it stores the argument as the new case-14
      // value.
      if (bigIntBuilder_ == null) {
        if (dataCase_ == 14 &&
            data_ != BigInt.getDefaultInstance()) {
          data_ = BigInt.newBuilder((BigInt) data_)
              .mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
        onChanged();
      } else {
        if (dataCase_ == 14) {
          bigIntBuilder_.mergeFrom(value);
        } else {
          bigIntBuilder_.setMessage(value);
        }
      }
      dataCase_ = 14;
      return this;
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    public Builder clearBigInt() {
      // Clears the oneof only for case 14; an existing bigIntBuilder_ is emptied either way.
      if (bigIntBuilder_ == null) {
        if (dataCase_ == 14) {
          dataCase_ = 0;
          data_ = null;
          onChanged();
        }
      } else {
        if (dataCase_ == 14) {
          dataCase_ = 0;
          data_ = null;
        }
        bigIntBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    public BigInt.Builder getBigIntBuilder() {
      return getBigIntFieldBuilder().getBuilder();
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    @Override
    public BigIntOrBuilder
    getBigIntOrBuilder() {
      if ((dataCase_ == 14) && (bigIntBuilder_ != null)) {
        return bigIntBuilder_.getMessageOrBuilder();
      } else {
        if (dataCase_ == 14) {
          return (BigInt) data_;
        }
        return BigInt.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.BigInt bigInt = 14;</code>
     */
    private SingleFieldBuilderV3<
        BigInt, BigInt.Builder, BigIntOrBuilder>
    getBigIntFieldBuilder() {
      // Moves the BigInt into the field builder, or the default if case 14 was not set, and forces
      // case 14.
      if (bigIntBuilder_ == null) {
        if (!(dataCase_ == 14)) {
          data_ = BigInt.getDefaultInstance();
        }
        bigIntBuilder_ = new SingleFieldBuilderV3<
            BigInt, BigInt.Builder, BigIntOrBuilder>(
            (BigInt) data_,
            getParentForChildren(),
            isClean());
        data_ = null;
      }
      dataCase_ = 14;
      onChanged();;
      return bigIntBuilder_;
    }

    /**
     * Field builder for case 15, the last message-typed case of the oneof.
     */
    private SingleFieldBuilderV3<
        BigDecimal, BigDecimal.Builder, BigDecimalOrBuilder> bigDecimalBuilder_;
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     * @return Whether the bigDecimal field is set.
     */
    @Override
    public boolean hasBigDecimal() {
      return dataCase_ == 15;
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     * @return The bigDecimal.
     */
    @Override
    public BigDecimal getBigDecimal() {
      if (bigDecimalBuilder_ == null) {
        if (dataCase_ == 15) {
          return (BigDecimal) data_;
        }
        return BigDecimal.getDefaultInstance();
      } else {
        if (dataCase_ == 15) {
          return bigDecimalBuilder_.getMessage();
        }
        return BigDecimal.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    public Builder setBigDecimal(BigDecimal value) {
      // Replaces any current case with the BigDecimal, rejecting null on the direct path.
      if (bigDecimalBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        data_ = value;
        onChanged();
      } else {
        bigDecimalBuilder_.setMessage(value);
      }
      dataCase_ = 15;
      return this;
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    public Builder setBigDecimal(
        BigDecimal.Builder builderForValue) {
      if (bigDecimalBuilder_ == null) {
        data_ = builderForValue.build();
        onChanged();
      } else {
        bigDecimalBuilder_.setMessage(builderForValue.build());
      }
      dataCase_ = 15;
      return this;
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    public Builder mergeBigDecimal(BigDecimal value) {
      // Merges into a held non-default BigDecimal; any other state stores the argument directly.
      if (bigDecimalBuilder_ == null) {
        if (dataCase_ == 15 &&
            data_ != BigDecimal.getDefaultInstance()) {
          data_ = BigDecimal.newBuilder((BigDecimal) data_)
              .mergeFrom(value).buildPartial();
        } else {
          data_ = value;
        }
        onChanged();
      } else {
        if (dataCase_ == 15) {
          bigDecimalBuilder_.mergeFrom(value);
        } else {
          bigDecimalBuilder_.setMessage(value);
        }
      }
      dataCase_ = 15;
      return this;
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    public Builder clearBigDecimal() {
      // Clears the oneof only for case 15; an existing bigDecimalBuilder_ is emptied either way.
      if (bigDecimalBuilder_ == null) {
        if (dataCase_ == 15) {
          dataCase_ = 0;
          data_ = null;
          onChanged();
        }
      } else {
        if (dataCase_ == 15) {
          dataCase_ = 0;
          data_ = null;
        }
        bigDecimalBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    public BigDecimal.Builder getBigDecimalBuilder() {
      return getBigDecimalFieldBuilder().getBuilder();
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    @Override
    public BigDecimalOrBuilder
    getBigDecimalOrBuilder() {
      if ((dataCase_ == 15) && (bigDecimalBuilder_ != null)) {
        return bigDecimalBuilder_.getMessageOrBuilder();
      } else {
        if (dataCase_ == 15) {
          return (BigDecimal) data_;
        }
        return BigDecimal.getDefaultInstance();
      }
    }
    /**
     * <code>.rdbms.query.BigDecimal bigDecimal = 15;</code>
     */
    private SingleFieldBuilderV3<
        BigDecimal, BigDecimal.Builder, BigDecimalOrBuilder>
    getBigDecimalFieldBuilder() {
      // Moves the BigDecimal into the field builder, or the default if case 15 was not set, and
      // forces case 15 on every call.
      if (bigDecimalBuilder_ == null) {
        if (!(dataCase_ == 15)) {
          data_ = BigDecimal.getDefaultInstance();
        }
        bigDecimalBuilder_ = new SingleFieldBuilderV3<
            BigDecimal, BigDecimal.Builder, BigDecimalOrBuilder>(
            (BigDecimal) data_,
            getParentForChildren(),
            isClean());
        data_ = null;
      }
      dataCase_ = 15;
      onChanged();;
      return bigDecimalBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces the builder's whole unknown-field set; mergeUnknownFields below adds to it
      // instead.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // mergeFrom(RowData) relies on this to carry the other message's unknown fields into the
      // builder.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:rdbms.query.RowData)
  }

  // @@protoc_insertion_point(class_scope:rdbms.query.RowData)
  private static final RowData DEFAULT_INSTANCE;
  static {
    // Created once when the class loads. It is the empty value returned by getDefaultInstance and
    // the starting point of newBuilder. toBuilder and mergeFrom recognise it by identity.
    DEFAULT_INSTANCE = new RowData();
  }

  public static RowData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<RowData>
      PARSER = new AbstractParser<RowData>() {
    @Override
    public RowData parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse builds a new instance through the parsing constructor. It may hand back partial
      // results, since build-time checks are left to callers.
      return new RowData(input, extensionRegistry);
    }
  };

  public static Parser<RowData> parser() {
    // The same parser instance is shared by every call and by getParserForType.
    return PARSER;
  }

  @Override
  public Parser<RowData> getParserForType() {
    return PARSER;
  }

  @Override
  public RowData getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
