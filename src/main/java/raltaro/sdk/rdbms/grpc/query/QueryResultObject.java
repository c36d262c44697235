/*
 * Carries one item of a streamed query result as a protobuf message whose single oneof slot holds
 * either a StreamData payload (field 1) or a StreamDelimiter that marks begin of result set (5),
 * end of result set (2), end of metadata (3) or end of row (4). The pair objectCase_ and object_
 * records which member is set and its value, and every getter checks the case number first,
 * falling back to the member type's default instance when another member is set. Bytes come in
 * through PARSER, which runs the stream-reading constructor, and go out through writeTo, with
 * getSerializedSize and hashCode caching their results. The nested Builder keeps its own case and
 * value, can hand a member to a nested field builder for in-place editing, and buildPartial copies
 * whichever value is selected into a new immutable instance.
 */
package raltaro.sdk.rdbms.grpc.query;

import com.google.protobuf.UnknownFieldSet;

/**
 * One object of a streamed query result: either row data or one of the stream delimiters.
 *
 * <p>Protobuf type {@code rdbms.query.QueryResultObject}
 */
public final class QueryResultObject extends com.google.protobuf.GeneratedMessageV3
    implements
        // @@protoc_insertion_point(message_implements:rdbms.query.QueryResultObject)
        QueryResultObjectOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use QueryResultObject.newBuilder() to construct.
  private QueryResultObject(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    // Only the superclass state comes from the builder here; buildPartial assigns object_ and
    // objectCase_ on the new result right after this constructor returns, so calling it alone
    // yields an instance with no member set.
    super(builder);
  }

  /**
   * Leaves objectCase_ at 0 and object_ null, which getObjectCase reports as OBJECT_NOT_SET; both
   * DEFAULT_INSTANCE and the parsing constructor start from this state.
   */
  private QueryResultObject() {}

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Returns an empty instance with no oneof member set, the same state as DEFAULT_INSTANCE but a
    // distinct object.
    return new QueryResultObject();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }

  /**
   * Reads tag after tag until the input ends, storing whichever oneof member appears and
   * collecting every field with an unrecognised number into unknownFields, so writeTo can emit
   * those bytes again unchanged.
   */
  private QueryResultObject(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    this();
    // A registry is required even when no extensions are used; passing null fails before any byte
    // is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // Each tag packs the field number and wire type as (number << 3) | type; all five members
        // are length-delimited messages (type 2), so field 1 arrives as 8 + 2 = 10 and field 5 as
        // 40 + 2 = 42.
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input has no more bytes, which ends the loop normally.
          case 0:
            done = true;
            break;
          case 10:
            {
              StreamData.Builder subBuilder = null;
              // When data was already read earlier in the same input, the second occurrence is
              // merged into the first instead of replacing it; if any other member was set before,
              // the new value simply replaces it and the case switches to 1.
              if (objectCase_ == 1) {
                subBuilder = ((StreamData) object_).toBuilder();
              }
              object_ =
                  input.readMessage(StreamData.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((StreamData) object_);
                // buildPartial is used so the merged value is stored without any initialization
                // check, matching how the first occurrence was stored.
                object_ = subBuilder.buildPartial();
              }
              objectCase_ = 1;
              break;
            }
          case 18:
            {
              // Tag 18 is field 2 (2 << 3 | 2), endOfResultSet; a repeat of that same member in
              // the input merges into the one already read.
              StreamDelimiter.Builder subBuilder = null;
              if (objectCase_ == 2) {
                subBuilder = ((StreamDelimiter) object_).toBuilder();
              }
              object_ =
                  input.readMessage(StreamDelimiter.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((StreamDelimiter) object_);
                object_ = subBuilder.buildPartial();
              }
              objectCase_ = 2;
              break;
            }
          case 26:
            {
              // Tag 26 is field 3 (3 << 3 | 2), endOfMetadata, handled with the same
              // merge-on-repeat rule as the other members.
              StreamDelimiter.Builder subBuilder = null;
              if (objectCase_ == 3) {
                subBuilder = ((StreamDelimiter) object_).toBuilder();
              }
              object_ =
                  input.readMessage(StreamDelimiter.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((StreamDelimiter) object_);
                object_ = subBuilder.buildPartial();
              }
              objectCase_ = 3;
              break;
            }
          case 34:
            {
              // Tag 34 is field 4 (4 << 3 | 2), endOfRow; for example, reading endOfMetadata and
              // then endOfRow leaves only endOfRow set with case 4.
              StreamDelimiter.Builder subBuilder = null;
              if (objectCase_ == 4) {
                subBuilder = ((StreamDelimiter) object_).toBuilder();
              }
              object_ =
                  input.readMessage(StreamDelimiter.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((StreamDelimiter) object_);
                object_ = subBuilder.buildPartial();
              }
              objectCase_ = 4;
              break;
            }
          case 42:
            {
              // Tag 42 is field 5 (5 << 3 | 2), beginResultSet, even though it is listed before
              // endOfResultSet in ObjectCase.
              StreamDelimiter.Builder subBuilder = null;
              if (objectCase_ == 5) {
                subBuilder = ((StreamDelimiter) object_).toBuilder();
              }
              object_ =
                  input.readMessage(StreamDelimiter.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((StreamDelimiter) object_);
                object_ = subBuilder.buildPartial();
              }
              objectCase_ = 5;
              break;
            }
          default:
            {
              // parseUnknownField stores the field in the unknown-field builder and returns true;
              // it returns false when it meets an end-group tag, which stops the loop.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
        }
      }
    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
      // Attaches this partly filled instance to the exception so a caller such as
      // Builder.mergeFrom can still merge the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Any other I/O failure is wrapped so callers of the parser only have to handle one
      // exception type, again carrying the partial message.
      throw new com.google.protobuf.InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs in finally so the unknown fields seen so far are stored even when parsing fails,
      // keeping the unfinished message consistent with what was read.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * The descriptor also feeds into hashCode, so instances of different message types with equal
   * contents still hash differently.
   */
  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return RdbmsQueryServiceProto.internal_static_rdbms_query_QueryResultObject_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // The accessor table backs reflective access through field descriptors; it is set up lazily on
    // first use and shared by message and Builder.
    return RdbmsQueryServiceProto
        .internal_static_rdbms_query_QueryResultObject_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            QueryResultObject.class, QueryResultObject.Builder.class);
  }

  /**
   * Holds the field number of the set member (1 to 5) or 0 when none is set; object_ then holds a
   * StreamData for case 1 or a StreamDelimiter for cases 2 to 5, and every cast in this class
   * relies on that pairing.
   */
  private int objectCase_ = 0;
  private Object object_;

  /**
   * Declaration order differs from field-number order (BEGINRESULTSET with 5 comes second), so
   * ordinal() must never be used in place of getNumber().
   */
  public enum ObjectCase
      implements
          com.google.protobuf.Internal.EnumLite {
    DATA(1),
    BEGINRESULTSET(5),
    ENDOFRESULTSET(2),
    ENDOFMETADATA(3),
    ENDOFROW(4),
    OBJECT_NOT_SET(0);
    private final int value;

    private ObjectCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ObjectCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a field number to its constant and returns null for any number outside 0 to 5;
     * objectCase_ is only ever set to 0 to 5 in this class, so getObjectCase does not produce
     * null.
     */
    public static ObjectCase forNumber(int value) {
      switch (value) {
        case 1: return DATA;
        case 5: return BEGINRESULTSET;
        case 2: return ENDOFRESULTSET;
        case 3: return ENDOFMETADATA;
        case 4: return ENDOFROW;
        case 0: return OBJECT_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ObjectCase
  getObjectCase() {
    // Translates the stored number, for example 4 becomes ENDOFROW and 0 becomes OBJECT_NOT_SET.
    return ObjectCase.forNumber(
        objectCase_);
  }

  public static final int DATA_FIELD_NUMBER = 1;
  /**
   *
   *
   * <pre>
   * Each stream data can have 1 or more rows
   * </pre>
   *
   * <code>.rdbms.query.StreamData data = 1;</code>
   *
   * @return Whether the data field is set.
   */
  @Override
  public boolean hasData() {
    return objectCase_ == 1;
  }
  /**
   *
   *
   * <pre>
   * Each stream data can have 1 or more rows
   * </pre>
   *
   * <code>.rdbms.query.StreamData data = 1;</code>
   *
   * @return The data.
   */
  @Override
  public StreamData getData() {
    // Never returns null: when a delimiter or nothing is set, callers get StreamData's default
    // instance, so hasData is the only way to tell an empty payload from an absent one.
    if (objectCase_ == 1) {
       return (StreamData) object_;
    }
    return StreamData.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * Each stream data can have 1 or more rows
   * </pre>
   *
   * <code>.rdbms.query.StreamData data = 1;</code>
   */
  @Override
  public StreamDataOrBuilder getDataOrBuilder() {
    // On the immutable message this returns the same object as getData; the OrBuilder type only
    // matters on the Builder, where a live nested builder can be returned.
    if (objectCase_ == 1) {
       return (StreamData) object_;
    }
    return StreamData.getDefaultInstance();
  }

  public static final int BEGINRESULTSET_FIELD_NUMBER = 5;
  /**
   *
   *
   * <pre>
   * The RDBMS concept of ResultSet getting sent out first
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
   *
   * @return Whether the beginResultSet field is set.
   */
  @Override
  public boolean hasBeginResultSet() {
    // Checks for case 5, not 1; beginResultSet's number is the highest although the comment
    // describes it as sent first.
    return objectCase_ == 5;
  }
  /**
   *
   *
   * <pre>
   * The RDBMS concept of ResultSet getting sent out first
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
   *
   * @return The beginResultSet.
   */
  @Override
  public StreamDelimiter getBeginResultSet() {
    // Like every delimiter getter, returns StreamDelimiter's default instance when a different
    // member, including data, is set.
    if (objectCase_ == 5) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * The RDBMS concept of ResultSet getting sent out first
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
   */
  @Override
  public StreamDelimiterOrBuilder getBeginResultSetOrBuilder() {
    if (objectCase_ == 5) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }

  public static final int ENDOFRESULTSET_FIELD_NUMBER = 2;
  /**
   *
   *
   * <pre>
   * The RDBMS concept of ResultSet closing
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
   *
   * @return Whether the endOfResultSet field is set.
   */
  @Override
  public boolean hasEndOfResultSet() {
    // True only for case 2; endOfResultSet shares StreamDelimiter as its type with three other
    // members, so the case number, not the value type, tells them apart.
    return objectCase_ == 2;
  }
  /**
   *
   *
   * <pre>
   * The RDBMS concept of ResultSet closing
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
   *
   * @return The endOfResultSet.
   */
  @Override
  public StreamDelimiter getEndOfResultSet() {
    // An endOfResultSet that was sent with no fields and one that was never sent both return the
    // default instance here; use hasEndOfResultSet to distinguish them.
    if (objectCase_ == 2) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * The RDBMS concept of ResultSet closing
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
   */
  @Override
  public StreamDelimiterOrBuilder getEndOfResultSetOrBuilder() {
    if (objectCase_ == 2) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }

  public static final int ENDOFMETADATA_FIELD_NUMBER = 3;
  /**
   *
   *
   * <pre>
   * End of metadata
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
   *
   * @return Whether the endOfMetadata field is set.
   */
  @Override
  public boolean hasEndOfMetadata() {
    // True only for case 3.
    return objectCase_ == 3;
  }
  /**
   *
   *
   * <pre>
   * End of metadata
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
   *
   * @return The endOfMetadata.
   */
  @Override
  public StreamDelimiter getEndOfMetadata() {
    // Returns the stored delimiter for case 3, else the default instance.
    if (objectCase_ == 3) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * End of metadata
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
   */
  @Override
  public StreamDelimiterOrBuilder getEndOfMetadataOrBuilder() {
    if (objectCase_ == 3) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }

  public static final int ENDOFROW_FIELD_NUMBER = 4;
  /**
   *
   *
   * <pre>
   * End of row
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
   *
   * @return Whether the endOfRow field is set.
   */
  @Override
  public boolean hasEndOfRow() {
    // True only for case 4.
    return objectCase_ == 4;
  }
  /**
   *
   *
   * <pre>
   * End of row
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
   *
   * @return The endOfRow.
   */
  @Override
  public StreamDelimiter getEndOfRow() {
    // Returns the stored delimiter for case 4, else the default instance.
    if (objectCase_ == 4) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }
  /**
   *
   *
   * <pre>
   * End of row
   * </pre>
   *
   * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
   */
  @Override
  public StreamDelimiterOrBuilder getEndOfRowOrBuilder() {
    if (objectCase_ == 4) {
       return (StreamDelimiter) object_;
    }
    return StreamDelimiter.getDefaultInstance();
  }

  /**
   * Cache with three states: -1 not yet checked, 1 known initialized, 0 known uninitialized; only
   * 1 is ever stored here.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    // No member of this message is checked, so the first call records 1 and every later call
    // returns true from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // At most one of these five branches can run because objectCase_ holds a single number; when
    // nothing is set only the unknown fields are written.
    if (objectCase_ == 1) {
      output.writeMessage(1, (StreamData) object_);
    }
    if (objectCase_ == 2) {
      output.writeMessage(2, (StreamDelimiter) object_);
    }
    if (objectCase_ == 3) {
      output.writeMessage(3, (StreamDelimiter) object_);
    }
    if (objectCase_ == 4) {
      output.writeMessage(4, (StreamDelimiter) object_);
    }
    if (objectCase_ == 5) {
      output.writeMessage(5, (StreamDelimiter) object_);
    }
    // Unknown fields collected while parsing are written after the known member, so data from a
    // newer sender survives a read and write round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed; the result is cached because the message does not change after
    // construction.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (objectCase_ == 1) {
      // computeMessageSize counts the tag, the length prefix and the nested message bytes,
      // matching what writeTo emits for the same member.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, (StreamData) object_);
    }
    if (objectCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (StreamDelimiter) object_);
    }
    if (objectCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, (StreamDelimiter) object_);
    }
    if (objectCase_ == 4) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, (StreamDelimiter) object_);
    }
    if (objectCase_ == 5) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, (StreamDelimiter) object_);
    }
    // Unknown fields add their own encoded length, so an empty message with no unknown fields has
    // size 0.
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof QueryResultObject)) {
      // Objects of other types fall back to the superclass comparison instead of returning false
      // directly.
      return super.equals(obj);
    }
    QueryResultObject other = (QueryResultObject) obj;

    // Differing cases decide inequality up front, so two messages holding equal delimiter values
    // in different members (say endOfRow versus endOfMetadata) are not equal.
    if (!getObjectCase().equals(other.getObjectCase())) return false;
    // Only the member named by the shared case is compared; with case 0 nothing is compared here
    // and equality rests on the unknown fields.
    switch (objectCase_) {
      case 1:
        if (!getData()
            .equals(other.getData())) return false;
        break;
      case 2:
        if (!getEndOfResultSet()
            .equals(other.getEndOfResultSet())) return false;
        break;
      case 3:
        if (!getEndOfMetadata()
            .equals(other.getEndOfMetadata())) return false;
        break;
      case 4:
        if (!getEndOfRow()
            .equals(other.getEndOfRow())) return false;
        break;
      case 5:
        if (!getBeginResultSet()
            .equals(other.getBeginResultSet())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields take part in equality, so two messages with the same known member but
    // different unrecognised fields are not equal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed; if the computed hash happens to be 0 it is simply recomputed on
    // each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the member's field number before its value, so for case 4 the steps are h = 37*h +
    // 4 then h = 53*h + hash of the endOfRow value, keeping equal values in different members
    // apart.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    switch (objectCase_) {
      case 1:
        hash = (37 * hash) + DATA_FIELD_NUMBER;
        hash = (53 * hash) + getData().hashCode();
        break;
      case 2:
        hash = (37 * hash) + ENDOFRESULTSET_FIELD_NUMBER;
        hash = (53 * hash) + getEndOfResultSet().hashCode();
        break;
      case 3:
        hash = (37 * hash) + ENDOFMETADATA_FIELD_NUMBER;
        hash = (53 * hash) + getEndOfMetadata().hashCode();
        break;
      case 4:
        hash = (37 * hash) + ENDOFROW_FIELD_NUMBER;
        hash = (53 * hash) + getEndOfRow().hashCode();
        break;
      case 5:
        hash = (37 * hash) + BEGINRESULTSET_FIELD_NUMBER;
        hash = (53 * hash) + getBeginResultSet().hashCode();
        break;
      case 0:
      default:
    }
    // With no member set the result is 29 * (19 * 41 + descriptor hash) + unknown-fields hash, all
    // in wrapping int arithmetic.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static QueryResultObject parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    // All byte-based overloads delegate to PARSER, which requires a complete message and fails
    // with InvalidProtocolBufferException otherwise.
    return PARSER.parseFrom(data);
  }

  public static QueryResultObject parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The registry overloads pass it through to the parsing constructor, which rejects a null
    // registry.
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static QueryResultObject parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static QueryResultObject parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static QueryResultObject parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static QueryResultObject parseFrom(
      byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static QueryResultObject parseFrom(java.io.InputStream input) throws java.io.IOException {
    // Stream variants go through parseWithIOException so a failure of the underlying stream
    // surfaces as the original IOException rather than wrapped.
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static QueryResultObject parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  public static QueryResultObject parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes, which lets several
    // messages follow each other on one stream; at end of stream it returns null.
    return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static QueryResultObject parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(
        PARSER, input, extensionRegistry);
  }

  public static QueryResultObject parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // Reads from an existing coded stream; its position moves past the message, so the same stream
    // can be used to read what follows.
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static QueryResultObject parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Every new builder starts from an empty message rather than copying this one.
    return newBuilder();
  }

  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the fast path in toBuilder and returns a fresh empty
    // Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(QueryResultObject prototype) {
    // Starts empty and merges the prototype, so the prototype's member and unknown fields are
    // copied into the new builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so merging is skipped; any other instance is
    // merged into a fresh builder.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // A builder with a parent reports changes upward, so a parent builder holding this one as a
    // nested field sees edits made through it.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * One object of a streamed query result: either row data or one of the stream delimiters.
   * </pre>
   *
   * <p>Protobuf type {@code rdbms.query.QueryResultObject}
   */
  public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder>
      implements
          // @@protoc_insertion_point(builder_implements:rdbms.query.QueryResultObject)
          QueryResultObjectOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
      // Same descriptor as the message's, so reflective code sees builder and message as one type.
      return RdbmsQueryServiceProto.internal_static_rdbms_query_QueryResultObject_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return RdbmsQueryServiceProto
          .internal_static_rdbms_query_QueryResultObject_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              QueryResultObject.class, QueryResultObject.Builder.class);
    }

    // Construct using QueryResultObject.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (QueryResultObject.alwaysUseFieldBuilders) {}
    }

    @Override
    public Builder clear() {
      // Resets the oneof to none; field builders made earlier are kept and are ignored by
      // buildPartial until objectCase_ selects their member again.
      super.clear();
      objectCase_ = 0;
      object_ = null;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      // Returns the message descriptor, identical to the static getDescriptor of both classes.
      return RdbmsQueryServiceProto.internal_static_rdbms_query_QueryResultObject_descriptor;
    }

    @Override
    public QueryResultObject getDefaultInstanceForType() {
      // The default instance is what getters fall back to and what newBuilder starts from.
      return QueryResultObject.getDefaultInstance();
    }

    @Override
    public QueryResultObject build() {
      // isInitialized on this message always returns true, so build never throws here and yields
      // the same result as buildPartial.
      QueryResultObject result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public QueryResultObject buildPartial() {
      // Values are copied into the result and this builder is left untouched, so it can keep being
      // edited and built again.
      QueryResultObject result = new QueryResultObject(this);
      if (objectCase_ == 1) {
        // A member's value comes from its field builder when getDataFieldBuilder created one,
        // since object_ is then null; otherwise object_ holds the value directly.
        if (dataBuilder_ == null) {
          result.object_ = object_;
        } else {
          result.object_ = dataBuilder_.build();
        }
      }
      if (objectCase_ == 5) {
        if (beginResultSetBuilder_ == null) {
          result.object_ = object_;
        } else {
          result.object_ = beginResultSetBuilder_.build();
        }
      }
      if (objectCase_ == 2) {
        if (endOfResultSetBuilder_ == null) {
          result.object_ = object_;
        } else {
          result.object_ = endOfResultSetBuilder_.build();
        }
      }
      if (objectCase_ == 3) {
        if (endOfMetadataBuilder_ == null) {
          result.object_ = object_;
        } else {
          result.object_ = endOfMetadataBuilder_.build();
        }
      }
      if (objectCase_ == 4) {
        if (endOfRowBuilder_ == null) {
          result.object_ = object_;
        } else {
          result.object_ = endOfRowBuilder_.build();
        }
      }
      // The case number is copied last, after object_ is filled, so the result pairs them
      // correctly.
      result.objectCase_ = objectCase_;
      // Marks the builder as built, which matters for nested builders that notify a parent on
      // change.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    @Override
    public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index,
        Object value) {
      return super.setRepeatedField(field, index, value);
    }

    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of this exact type take the typed path below, which merges the selected member;
      // any other message goes through the reflective superclass merge.
      if (other instanceof QueryResultObject) {
        return mergeFrom((QueryResultObject) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(QueryResultObject other) {
      // The default instance carries nothing, so merging it is skipped without even calling
      // onChanged.
      if (other == QueryResultObject.getDefaultInstance()) return this;
      // A set member in other replaces a different member here, or is merged field by field into
      // the same member; OBJECT_NOT_SET leaves this builder's member as it was.
      switch (other.getObjectCase()) {
        case DATA:
          {
            mergeData(other.getData());
            break;
          }
        case BEGINRESULTSET:
          {
            mergeBeginResultSet(other.getBeginResultSet());
            break;
          }
        case ENDOFRESULTSET:
          {
            mergeEndOfResultSet(other.getEndOfResultSet());
            break;
          }
        case ENDOFMETADATA:
          {
            mergeEndOfMetadata(other.getEndOfMetadata());
            break;
          }
        case ENDOFROW:
          {
            mergeEndOfRow(other.getEndOfRow());
            break;
          }
        case OBJECT_NOT_SET:
          {
            break;
          }
      }
      // Unknown fields of both messages are combined so none are lost across the merge.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No member is checked, so every builder reports itself initialized.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      QueryResultObject parsedMessage = null;
      try {
        // parsePartialFrom runs the stream-reading constructor without the initialization check
        // that build would apply.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Takes the partly read message from the exception so the fields read before the error can
        // still be merged before the error is rethrown.
        parsedMessage = (QueryResultObject) e.getUnfinishedMessage();
        // unwrapIOException rethrows the underlying IOException when the parse failure came from
        // the stream itself.
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          // In finally, so the merge happens on both success and failure; parsedMessage stays null
          // only when nothing was read at all.
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * The builder's own oneof state, separate from any message; object_ is null while a field
     * builder owns the selected member's value.
     */
    private int objectCase_ = 0;
    private Object object_;

    public ObjectCase
        getObjectCase() {
      return ObjectCase.forNumber(
          objectCase_);
    }

    public Builder clearObject() {
      // Drops the selected member whichever it is and notifies listeners; field builders are not
      // reset here.
      objectCase_ = 0;
      object_ = null;
      onChanged();
      return this;
    }

    /**
     * Created only on demand by getDataFieldBuilder; while null, the data value lives in object_.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            StreamData, StreamData.Builder, StreamDataOrBuilder>
        dataBuilder_;
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     *
     * @return Whether the data field is set.
     */
    @Override
    public boolean hasData() {
      return objectCase_ == 1;
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     *
     * @return The data.
     */
    @Override
    public StreamData getData() {
      // Chooses the source of the value by whether a field builder exists, then falls back to the
      // default instance when data is not the selected member.
      if (dataBuilder_ == null) {
        if (objectCase_ == 1) {
          return (StreamData) object_;
        }
        return StreamData.getDefaultInstance();
      } else {
        if (objectCase_ == 1) {
          return dataBuilder_.getMessage();
        }
        return StreamData.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    public Builder setData(StreamData value) {
      // Rejects null only on the plain path; with a field builder present, the value is handed to
      // it and that builder reports the change.
      if (dataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        object_ = value;
        onChanged();
      } else {
        dataBuilder_.setMessage(value);
      }
      objectCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    public Builder setData(
        StreamData.Builder builderForValue) {
      if (dataBuilder_ == null) {
        // The given builder is built immediately, so later edits to it do not reach this message.
        object_ = builderForValue.build();
        onChanged();
      } else {
        dataBuilder_.setMessage(builderForValue.build());
      }
      objectCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    public Builder mergeData(StreamData value) {
      if (dataBuilder_ == null) {
        // Merges field by field only when data is already set and not the default instance;
        // otherwise the value is stored as is, since merging into an empty default would give the
        // same contents.
        if (objectCase_ == 1
            && object_ != StreamData.getDefaultInstance()) {
          object_ = StreamData
              .newBuilder((StreamData) object_)
              .mergeFrom(value)
              .buildPartial();
        } else {
          object_ = value;
        }
        onChanged();
      } else {
        if (objectCase_ == 1) {
          // With a field builder present, a set data member is merged in place, while a different
          // selected member is replaced through setMessage.
          dataBuilder_.mergeFrom(value);
        } else {
          dataBuilder_.setMessage(value);
        }
      }
      objectCase_ = 1;
      return this;
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    public Builder clearData() {
      // Does nothing when another member is selected, so clearing data never removes a delimiter.
      if (dataBuilder_ == null) {
        if (objectCase_ == 1) {
          objectCase_ = 0;
          object_ = null;
          onChanged();
        }
      } else {
        if (objectCase_ == 1) {
          objectCase_ = 0;
          object_ = null;
        }
        // The field builder is reset even when data was not the selected member, so its next use
        // starts empty.
        dataBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    public StreamData.Builder getDataBuilder() {
      // Switches the oneof to data as a side effect, replacing any delimiter that was set with an
      // empty StreamData ready for editing.
      return getDataFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    @Override
    public StreamDataOrBuilder getDataOrBuilder() {
      // Returns the live nested builder view when one exists, so readers see edits not yet built.
      if ((objectCase_ == 1) && (dataBuilder_ != null)) {
        return dataBuilder_.getMessageOrBuilder();
      } else {
        if (objectCase_ == 1) {
          return (StreamData) object_;
        }
        return StreamData.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * Each stream data can have 1 or more rows
     * </pre>
     *
     * <code>.rdbms.query.StreamData data = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            StreamData, StreamData.Builder, StreamDataOrBuilder>
        getDataFieldBuilder() {
      // Seeds the new field builder with the current data value, or with the default instance when
      // another member was selected, which discards that member.
      if (dataBuilder_ == null) {
        if (!(objectCase_ == 1)) {
          object_ = StreamData.getDefaultInstance();
        }
        dataBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                StreamData, StreamData.Builder, StreamDataOrBuilder>(
                (StreamData) object_, getParentForChildren(), isClean());
        // Ownership of the value moves to the field builder; from here on object_ stays null for
        // this member and getters read through dataBuilder_.
        object_ = null;
      }
      objectCase_ = 1;
      // Selecting data and notifying listeners happen even when the field builder already existed,
      // since the caller is about to edit it.
      onChanged();
      ;
      return dataBuilder_;
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        beginResultSetBuilder_;
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     *
     * @return Whether the beginResultSet field is set.
     */
    @Override
    public boolean hasBeginResultSet() {
      return objectCase_ == 5;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     *
     * @return The beginResultSet.
     */
    @Override
    public StreamDelimiter getBeginResultSet() {
      // A field builder for beginResultSet may exist while another member is selected, so the case
      // check is still needed on that path.
      if (beginResultSetBuilder_ == null) {
        if (objectCase_ == 5) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      } else {
        if (objectCase_ == 5) {
          return beginResultSetBuilder_.getMessage();
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    public Builder setBeginResultSet(StreamDelimiter value) {
      // Sets case 5 after storing the value, replacing whichever member was selected before.
      if (beginResultSetBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        object_ = value;
        onChanged();
      } else {
        beginResultSetBuilder_.setMessage(value);
      }
      objectCase_ = 5;
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    public Builder setBeginResultSet(
        StreamDelimiter.Builder builderForValue) {
      if (beginResultSetBuilder_ == null) {
        // The delimiter builder is built at once; it is not kept, so later changes to it are not
        // seen.
        object_ = builderForValue.build();
        onChanged();
      } else {
        beginResultSetBuilder_.setMessage(builderForValue.build());
      }
      objectCase_ = 5;
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    public Builder mergeBeginResultSet(StreamDelimiter value) {
      if (beginResultSetBuilder_ == null) {
        // Merges into a set beginResultSet that holds contents; when the stored value is the
        // default instance or another member is selected, the given value replaces it.
        if (objectCase_ == 5
            && object_ != StreamDelimiter.getDefaultInstance()) {
          object_ = StreamDelimiter
              .newBuilder((StreamDelimiter) object_)
              .mergeFrom(value)
              .buildPartial();
        } else {
          object_ = value;
        }
        onChanged();
      } else {
        if (objectCase_ == 5) {
          beginResultSetBuilder_.mergeFrom(value);
        } else {
          beginResultSetBuilder_.setMessage(value);
        }
      }
      objectCase_ = 5;
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    public Builder clearBeginResultSet() {
      // Leaves other members untouched; only a selected beginResultSet is dropped.
      if (beginResultSetBuilder_ == null) {
        if (objectCase_ == 5) {
          objectCase_ = 0;
          object_ = null;
          onChanged();
        }
      } else {
        if (objectCase_ == 5) {
          objectCase_ = 0;
          object_ = null;
        }
        beginResultSetBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    public StreamDelimiter.Builder getBeginResultSetBuilder() {
      // Calling this makes beginResultSet the selected member even if data or another delimiter
      // was set.
      return getBeginResultSetFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    @Override
    public StreamDelimiterOrBuilder getBeginResultSetOrBuilder() {
      // Prefers the nested builder view when beginResultSet is selected and a field builder
      // exists.
      if ((objectCase_ == 5) && (beginResultSetBuilder_ != null)) {
        return beginResultSetBuilder_.getMessageOrBuilder();
      } else {
        if (objectCase_ == 5) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet getting sent out first
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter beginResultSet = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        getBeginResultSetFieldBuilder() {
      // Seeds the field builder from object_ when case 5 is selected, else from an empty
      // delimiter, then hands ownership to it.
      if (beginResultSetBuilder_ == null) {
        if (!(objectCase_ == 5)) {
          object_ = StreamDelimiter.getDefaultInstance();
        }
        beginResultSetBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                StreamDelimiter,
                StreamDelimiter.Builder,
                StreamDelimiterOrBuilder>(
                (StreamDelimiter) object_, getParentForChildren(), isClean());
        object_ = null;
      }
      objectCase_ = 5;
      onChanged();
      ;
      return beginResultSetBuilder_;
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        endOfResultSetBuilder_;
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     *
     * @return Whether the endOfResultSet field is set.
     */
    @Override
    public boolean hasEndOfResultSet() {
      return objectCase_ == 2;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     *
     * @return The endOfResultSet.
     */
    @Override
    public StreamDelimiter getEndOfResultSet() {
      // Reads endOfResultSet through its field builder when one was created, with the default
      // instance for any other case.
      if (endOfResultSetBuilder_ == null) {
        if (objectCase_ == 2) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      } else {
        if (objectCase_ == 2) {
          return endOfResultSetBuilder_.getMessage();
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    public Builder setEndOfResultSet(StreamDelimiter value) {
      // Replaces any selected member with endOfResultSet and sets case 2.
      if (endOfResultSetBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        object_ = value;
        onChanged();
      } else {
        endOfResultSetBuilder_.setMessage(value);
      }
      objectCase_ = 2;
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    public Builder setEndOfResultSet(
        StreamDelimiter.Builder builderForValue) {
      if (endOfResultSetBuilder_ == null) {
        object_ = builderForValue.build();
        onChanged();
      } else {
        endOfResultSetBuilder_.setMessage(builderForValue.build());
      }
      objectCase_ = 2;
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    public Builder mergeEndOfResultSet(StreamDelimiter value) {
      if (endOfResultSetBuilder_ == null) {
        // Field-wise merge only applies when endOfResultSet is already selected with contents;
        // otherwise the given value is stored directly.
        if (objectCase_ == 2
            && object_ != StreamDelimiter.getDefaultInstance()) {
          object_ = StreamDelimiter
              .newBuilder((StreamDelimiter) object_)
              .mergeFrom(value)
              .buildPartial();
        } else {
          object_ = value;
        }
        onChanged();
      } else {
        if (objectCase_ == 2) {
          endOfResultSetBuilder_.mergeFrom(value);
        } else {
          endOfResultSetBuilder_.setMessage(value);
        }
      }
      objectCase_ = 2;
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    public Builder clearEndOfResultSet() {
      // Clearing endOfResultSet while another member is selected changes nothing on the plain
      // path.
      if (endOfResultSetBuilder_ == null) {
        if (objectCase_ == 2) {
          objectCase_ = 0;
          object_ = null;
          onChanged();
        }
      } else {
        if (objectCase_ == 2) {
          objectCase_ = 0;
          object_ = null;
        }
        endOfResultSetBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    public StreamDelimiter.Builder getEndOfResultSetBuilder() {
      // Makes endOfResultSet the selected member before returning its editable builder.
      return getEndOfResultSetFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    @Override
    public StreamDelimiterOrBuilder getEndOfResultSetOrBuilder() {
      if ((objectCase_ == 2) && (endOfResultSetBuilder_ != null)) {
        return endOfResultSetBuilder_.getMessageOrBuilder();
      } else {
        if (objectCase_ == 2) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * The RDBMS concept of ResultSet closing
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfResultSet = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        getEndOfResultSetFieldBuilder() {
      // Seeds with the stored value for case 2, otherwise with the default instance, and nulls
      // object_ once the field builder owns it.
      if (endOfResultSetBuilder_ == null) {
        if (!(objectCase_ == 2)) {
          object_ = StreamDelimiter.getDefaultInstance();
        }
        endOfResultSetBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                StreamDelimiter,
                StreamDelimiter.Builder,
                StreamDelimiterOrBuilder>(
                (StreamDelimiter) object_, getParentForChildren(), isClean());
        object_ = null;
      }
      objectCase_ = 2;
      onChanged();
      ;
      return endOfResultSetBuilder_;
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        endOfMetadataBuilder_;
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     *
     * @return Whether the endOfMetadata field is set.
     */
    @Override
    public boolean hasEndOfMetadata() {
      return objectCase_ == 3;
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     *
     * @return The endOfMetadata.
     */
    @Override
    public StreamDelimiter getEndOfMetadata() {
      // Reads endOfMetadata through its field builder when present, else from object_, defaulting
      // when case 3 is not selected.
      if (endOfMetadataBuilder_ == null) {
        if (objectCase_ == 3) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      } else {
        if (objectCase_ == 3) {
          return endOfMetadataBuilder_.getMessage();
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    public Builder setEndOfMetadata(StreamDelimiter value) {
      // Selects case 3 with the given delimiter, dropping whatever member was set.
      if (endOfMetadataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        object_ = value;
        onChanged();
      } else {
        endOfMetadataBuilder_.setMessage(value);
      }
      objectCase_ = 3;
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    public Builder setEndOfMetadata(
        StreamDelimiter.Builder builderForValue) {
      if (endOfMetadataBuilder_ == null) {
        object_ = builderForValue.build();
        onChanged();
      } else {
        endOfMetadataBuilder_.setMessage(builderForValue.build());
      }
      objectCase_ = 3;
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    public Builder mergeEndOfMetadata(StreamDelimiter value) {
      if (endOfMetadataBuilder_ == null) {
        // Merges into a stored endOfMetadata with contents; a default or different member is
        // replaced by the given value.
        if (objectCase_ == 3
            && object_ != StreamDelimiter.getDefaultInstance()) {
          object_ = StreamDelimiter
              .newBuilder((StreamDelimiter) object_)
              .mergeFrom(value)
              .buildPartial();
        } else {
          object_ = value;
        }
        onChanged();
      } else {
        if (objectCase_ == 3) {
          endOfMetadataBuilder_.mergeFrom(value);
        } else {
          endOfMetadataBuilder_.setMessage(value);
        }
      }
      objectCase_ = 3;
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    public Builder clearEndOfMetadata() {
      // Only a selected endOfMetadata is removed; the field builder, if any, is emptied
      // regardless.
      if (endOfMetadataBuilder_ == null) {
        if (objectCase_ == 3) {
          objectCase_ = 0;
          object_ = null;
          onChanged();
        }
      } else {
        if (objectCase_ == 3) {
          objectCase_ = 0;
          object_ = null;
        }
        endOfMetadataBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    public StreamDelimiter.Builder getEndOfMetadataBuilder() {
      // Selects endOfMetadata as a side effect of returning its builder.
      return getEndOfMetadataFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    @Override
    public StreamDelimiterOrBuilder getEndOfMetadataOrBuilder() {
      if ((objectCase_ == 3) && (endOfMetadataBuilder_ != null)) {
        return endOfMetadataBuilder_.getMessageOrBuilder();
      } else {
        if (objectCase_ == 3) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * End of metadata
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfMetadata = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        getEndOfMetadataFieldBuilder() {
      // Moves the endOfMetadata value, or an empty delimiter when case 3 was not selected, into a
      // new field builder.
      if (endOfMetadataBuilder_ == null) {
        if (!(objectCase_ == 3)) {
          object_ = StreamDelimiter.getDefaultInstance();
        }
        endOfMetadataBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                StreamDelimiter,
                StreamDelimiter.Builder,
                StreamDelimiterOrBuilder>(
                (StreamDelimiter) object_, getParentForChildren(), isClean());
        object_ = null;
      }
      objectCase_ = 3;
      onChanged();
      ;
      return endOfMetadataBuilder_;
    }

    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        endOfRowBuilder_;
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     *
     * @return Whether the endOfRow field is set.
     */
    @Override
    public boolean hasEndOfRow() {
      return objectCase_ == 4;
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     *
     * @return The endOfRow.
     */
    @Override
    public StreamDelimiter getEndOfRow() {
      // Reads endOfRow through its field builder when present, else from object_, defaulting when
      // case 4 is not selected.
      if (endOfRowBuilder_ == null) {
        if (objectCase_ == 4) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      } else {
        if (objectCase_ == 4) {
          return endOfRowBuilder_.getMessage();
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    public Builder setEndOfRow(StreamDelimiter value) {
      // Selects case 4 with the given delimiter, dropping whatever member was set.
      if (endOfRowBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        object_ = value;
        onChanged();
      } else {
        endOfRowBuilder_.setMessage(value);
      }
      objectCase_ = 4;
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    public Builder setEndOfRow(
        StreamDelimiter.Builder builderForValue) {
      if (endOfRowBuilder_ == null) {
        object_ = builderForValue.build();
        onChanged();
      } else {
        endOfRowBuilder_.setMessage(builderForValue.build());
      }
      objectCase_ = 4;
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    public Builder mergeEndOfRow(StreamDelimiter value) {
      if (endOfRowBuilder_ == null) {
        // Merges into a stored endOfRow with contents; otherwise the given value simply becomes
        // the member.
        if (objectCase_ == 4
            && object_ != StreamDelimiter.getDefaultInstance()) {
          object_ = StreamDelimiter
              .newBuilder((StreamDelimiter) object_)
              .mergeFrom(value)
              .buildPartial();
        } else {
          object_ = value;
        }
        onChanged();
      } else {
        if (objectCase_ == 4) {
          endOfRowBuilder_.mergeFrom(value);
        } else {
          endOfRowBuilder_.setMessage(value);
        }
      }
      objectCase_ = 4;
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    public Builder clearEndOfRow() {
      // Only a selected endOfRow is removed; the field builder, if any, is emptied regardless.
      if (endOfRowBuilder_ == null) {
        if (objectCase_ == 4) {
          objectCase_ = 0;
          object_ = null;
          onChanged();
        }
      } else {
        if (objectCase_ == 4) {
          objectCase_ = 0;
          object_ = null;
        }
        endOfRowBuilder_.clear();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    public StreamDelimiter.Builder getEndOfRowBuilder() {
      // Selects endOfRow as a side effect of returning its builder.
      return getEndOfRowFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    @Override
    public StreamDelimiterOrBuilder getEndOfRowOrBuilder() {
      if ((objectCase_ == 4) && (endOfRowBuilder_ != null)) {
        return endOfRowBuilder_.getMessageOrBuilder();
      } else {
        if (objectCase_ == 4) {
          return (StreamDelimiter) object_;
        }
        return StreamDelimiter.getDefaultInstance();
      }
    }
    /**
     *
     *
     * <pre>
     * End of row
     * </pre>
     *
     * <code>.rdbms.query.StreamDelimiter endOfRow = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            StreamDelimiter, StreamDelimiter.Builder, StreamDelimiterOrBuilder>
        getEndOfRowFieldBuilder() {
      // Moves the endOfRow value, or an empty delimiter when case 4 was not selected, into a new
      // field builder.
      if (endOfRowBuilder_ == null) {
        if (!(objectCase_ == 4)) {
          object_ = StreamDelimiter.getDefaultInstance();
        }
        endOfRowBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                StreamDelimiter,
                StreamDelimiter.Builder,
                StreamDelimiterOrBuilder>(
                (StreamDelimiter) object_, getParentForChildren(), isClean());
        object_ = null;
      }
      objectCase_ = 4;
      onChanged();
      ;
      return endOfRowBuilder_;
    }

    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Replaces every unknown field held by the builder with the given set.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      // Adds the given unknown fields to those already held, as done by mergeFrom for another
      // message.
      return super.mergeUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:rdbms.query.QueryResultObject)
  }

  // @@protoc_insertion_point(class_scope:rdbms.query.QueryResultObject)
  private static final QueryResultObject DEFAULT_INSTANCE;

  static {
    // Created once when the class loads; it has no member set and serves as the fallback for
    // newBuilder and the typed mergeFrom short cut.
    DEFAULT_INSTANCE = new QueryResultObject();
  }

  public static QueryResultObject getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Each parse creates a new instance through the stream-reading constructor; the parseFrom
   * helpers and getParserForType all share this one parser.
   */
  private static final com.google.protobuf.Parser<QueryResultObject> PARSER =
      new com.google.protobuf.AbstractParser<QueryResultObject>() {
        @Override
        public QueryResultObject parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          // A partial result is returned without checking initialization; the complete-parse entry
          // points of the superclass add that check.
          return new QueryResultObject(input, extensionRegistry);
        }
      };

  public static com.google.protobuf.Parser<QueryResultObject> parser() {
    // Exposes the shared parser, for example to code that reads a stream of these messages.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<QueryResultObject> getParserForType() {
    // Same parser as parser(), reached through an instance.
    return PARSER;
  }

  @Override
  public QueryResultObject getDefaultInstanceForType() {
    // Same object as getDefaultInstance, reached through an instance.
    return DEFAULT_INSTANCE;
  }
}
