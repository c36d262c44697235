/*
 * Builds and holds the protobuf file descriptor for the query messages, and exposes one descriptor
 * and one field accessor table per message type for the generated message classes to use in
 * reflection. A static initializer parses the serialized descriptor data, linking it against the
 * descriptors of three imported files. It then takes each message type by its index and pairs it
 * with an accessor table that lists that message's camel-case field names. All state is static and
 * set once during class initialization, so getDescriptor and the internal fields are filled before
 * any message class can read them. Both extension-registration overloads leave the given registry
 * unchanged.
 */
package raltaro.sdk.rdbms.grpc.query;

public final class RdbmsQueryServiceProto {
  /**
   * Private so that no instance exists; the class is used only through its static members.
   */
  private RdbmsQueryServiceProto() {}
  /**
   * Empty body: this file adds no extensions, so the registry is left exactly as it was passed in.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it, Java would pick this more specific overload
    // again and the call would recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type gets one descriptor field and one accessor-table field; they are
   * package-private so message classes in this package can reach them, and all are final and
   * assigned once in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_StartSessionRequest_descriptor;
  /**
   * An accessor table maps a message's fields to its generated getters and setters, which is what
   * reflective calls such as getField and setField on generated messages go through.
   */
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_StartSessionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_StartSessionResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_StartSessionResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_EndSessionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_EndSessionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_QueryRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_QueryRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_QueryResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_QueryResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_QueryResult_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_QueryResult_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_QueryResultObject_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_QueryResultObject_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_StreamData_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_StreamData_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_Metadata_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_Metadata_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_Projection_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_Projection_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_RowData_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_RowData_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_Struct_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_Struct_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_Array_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_Array_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_Null_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_Null_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_Date_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_Date_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_StreamDelimiter_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_StreamDelimiter_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_BigInt_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_BigInt_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_rdbms_query_BigDecimal_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_rdbms_query_BigDecimal_fieldAccessorTable;

  /**
   * Returns the descriptor built by the static block; any outside call first triggers class
   * initialization, so the caller never sees it unset.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once in the static block and then read back through getDescriptor by the lines that
   * follow in that same block.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema split into string pieces joined with +; lengths are encoded inside the
    // data itself, so the pieces must not be edited by hand or the build call below fails to parse
    // them.
    String[] descriptorData = {
      "\n\021rdbms/query.proto\022\013rdbms.query\032\032common/" +
      "configuration.proto\032\021common/auth.proto\032\037" +
      "google/protobuf/timestamp.proto\"o\n\023Start" +
      "SessionRequest\0224\n\rconfiguration\030\001 \001(\0132\035." +
      "common.ProtobufConfiguration\022\"\n\016authenti" +
      "cation\030\002 \001(\0132\n.auth.Auth\")\n\024StartSessionR" +
      "esponse\022\021\n\tsessionId\030\001 \001(\004\"&\n\021EndSessionR" +
      "equest\022\021\n\tsessionId\030\001 \001(\004\"P\n\014QueryRequest" +
      "\022\021\n\tsessionId\030\001 \001(\004\022\r\n\005query\030\002 \001(\t\022\r\n\005lim" +
      "it\030\003 \001(\004\022\017\n\007timeout\030\004 \001(\005\"_\n\rQueryRespon" +
      "se\022\021\n\007restart\030\001 \001(\010H\000\022/\n\013queryResult\030\002 \001(" +
      "\0132\030.rdbms.query.QueryResultH\000B\n\n\010response" +
      "\">\n\013QueryResult\022/\n\007objects\030\001 \003(\0132\036.rdbms" +
      ".query.QueryResultObject\"\237\002\n\021QueryResultO" +
      "bject\022\'\n\004data\030\001 \001(\0132\027.rdbms.query.Stream" +
      "DataH\000\0226\n\016beginResultSet\030\005 \001(\0132\034.rdbms.q" +
      "uery.StreamDelimiterH\000\0226\n\016endOfResultSet\030" +
      "\002 \001(\0132\034.rdbms.query.StreamDelimiterH\000\0225\n" +
      "\rendOfMetadata\030\003 \001(\0132\034.rdbms.query.Stream" +
      "DelimiterH\000\0220\n\010endOfRow\030\004 \001(\0132\034.rdbms.qu" +
      "ery.StreamDelimiterH\000B\010\n\006object\"h\n\nStrea" +
      "mData\022)\n\010metadata\030\001 \001(\0132\025.rdbms.query.Me" +
      "tadataH\000\022\'\n\007rowData\030\002 \001(\0132\024.rdbms.query." +
      "RowDataH\000B\006\n\004data\"\\\n\010Metadata\022-\n\nprojecti" +
      "on\030\001 \001(\0132\027.rdbms.query.ProjectionH\000\022\025\n\013up" +
      "dateCount\030\002 \001(\003H\000B\n\n\010metadata\"q\n\nProjecti" +
      "on\022\014\n\004name\030\001 \001(\t\022\022\n\nordinality\030\002 \001(\004\022\014\n\004t" +
      "ype\030\003 \001(\t\022$\n\005dtype\030\004 \001(\0162\025.rdbms.query.D" +
      "ataType\022\r\n\005label\030\005 \001(\t\"\225\003\n\007RowData\022!\n\004nu" +
      "ll\030\001 \001(\0132\021.rdbms.query.NullH\000\022\020\n\006double\030" +
      "\002 \001(\001H\000\022\017\n\005float\030\003 \001(\002H\000\022\017\n\005int32\030\004 \001(\005H" +
      "\000\022\017\n\005int64\030\005 \001(\003H\000\022\020\n\006uint32\030\006 \001(\rH\000\022\020\n\006" +
      "uint64\030\007 \001(\004H\000\022\016\n\004bool\030\010 \001(\010H\000\022\020\n\006strin" +
      "g\030\t \001(\tH\000\022\017\n\005bytes\030\n \001(\014H\000\022!\n\004date\030\013 \001(" +
      "\0132\021.rdbms.query.DateH\000\022#\n\005array\030\014 \001(\0132\022." +
      "rdbms.query.ArrayH\000\022%\n\006struct\030\r \001(\0132\023.rd" +
      "bms.query.StructH\000\022%\n\006bigInt\030\016 \001(\0132\023.rdb" +
      "ms.query.BigIntH\000\022-\n\nbigDecimal\030\017 \001(\0132\027." +
      "rdbms.query.BigDecimalH\000B\006\n\004data\"/\n\006Stru" +
      "ct\022%\n\007members\030\001 \003(\0132\024.rdbms.query.RowDat" +
      "a\",\n\005Array\022#\n\005array\030\001 \003(\0132\024.rdbms.query." +
      "RowData\"\006\n\004Null\"T\n\004Date\022-\n\ttimestamp\030\001 \001" +
      "(\0132\032.google.protobuf.Timestamp\022\035\n\025timezo" +
      "neOffsetMinutes\030\002 \001(\003\"\021\n\017StreamDelimiter" +
      "\"D\n\006BigInt\022\r\n\005value\030\001 \001(\014\022+\n\nendianness\030" +
      "\002 \001(\0162\027.rdbms.query.Endianness\"G\n\nBigDec" +
      "imal\022\r\n\005scale\030\001 \001(\005\022*\n\runscaledValue\030\002 \001" +
      "(\0132\023.rdbms.query.BigInt*\267\001\n\010DataType\022\010\n\004" +
      "NULL\020\000\022\n\n\006DOUBLE\020\001\022\t\n\005FLOAT\020\002\022\t\n\005INT32\020\003" +
      "\022\t\n\005INT64\020\004\022\n\n\006UINT32\020\005\022\n\n\006UINT64\020\006\022\010\n\004B" +
      "OOL\020\007\022\n\n\006STRING\020\010\022\t\n\005BYTES\020\t\022\010\n\004DATE\020\n\022\t" +
      "\n\005ARRAY\020\013\022\n\n\006STRUCT\020\014\022\n\n\006BIGINT\020\r\022\016\n\nBIGD" +
      "ECIMAL\020\016*!\n\nEndianness\022\007\n\003BIG\020\000\022\n\n\006LITTL" +
      "E\020\001B8\n\034alation.sdk.rdbms.grpc.queryB\026Rdbm" +
      "sQueryServiceProtoP\001b\006proto3"
    };
    // The dependency array lists the files imported by the descriptor (configuration, auth and
    // timestamp).
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          raltaro.sdk.grpc.common.Common.getDescriptor(),
          raltaro.sdk.grpc.common.auth.Authentication.getDescriptor(),
          com.google.protobuf.TimestampProto.getDescriptor(),
        });
    // Message types are taken by position in declaration order, from index 0 here to 17 for
    // BigDecimal; adding or reordering a message in the schema shifts every later index, and each
    // get call must move with it or a descriptor pairs with the wrong names.
    internal_static_rdbms_query_StartSessionRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are the camel-case forms of the proto field names and are used to look up accessor
    // methods; for example, Configuration resolves to getConfiguration and hasConfiguration on the
    // message and its builder.
    internal_static_rdbms_query_StartSessionRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_StartSessionRequest_descriptor,
        new String[] { "Configuration", "Authentication", });
    internal_static_rdbms_query_StartSessionResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // One entry, SessionId; EndSessionRequest below uses the same single name, so both messages
    // expose the same getSessionId accessor.
    internal_static_rdbms_query_StartSessionResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_StartSessionResponse_descriptor,
        new String[] { "SessionId", });
    internal_static_rdbms_query_EndSessionRequest_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_rdbms_query_EndSessionRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_EndSessionRequest_descriptor,
        new String[] { "SessionId", });
    internal_static_rdbms_query_QueryRequest_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // Four names, one per field, listed in the order the fields appear in the message descriptor;
    // the table matches names to fields by position, so the two must stay aligned.
    internal_static_rdbms_query_QueryRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_QueryRequest_descriptor,
        new String[] { "SessionId", "Query", "Limit", "Timeout", });
    internal_static_rdbms_query_QueryResponse_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Restart and QueryResult are fields, and the trailing Response names the oneof that holds
    // them; this gives three entries for two fields, and at most one of the pair is set at a time.
    internal_static_rdbms_query_QueryResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_QueryResponse_descriptor,
        new String[] { "Restart", "QueryResult", "Response", });
    internal_static_rdbms_query_QueryResult_descriptor =
      getDescriptor().getMessageTypes().get(5);
    internal_static_rdbms_query_QueryResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_QueryResult_descriptor,
        new String[] { "Objects", });
    internal_static_rdbms_query_QueryResultObject_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Five fields followed by the oneof name Object, six entries in all; only one of Data,
    // BeginResultSet, EndOfResultSet, EndOfMetadata or EndOfRow can be set in a given object.
    internal_static_rdbms_query_QueryResultObject_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_QueryResultObject_descriptor,
        new String[] { "Data", "BeginResultSet", "EndOfResultSet", "EndOfMetadata", "EndOfRow", "Object", });
    internal_static_rdbms_query_StreamData_descriptor =
      getDescriptor().getMessageTypes().get(7);
    // Metadata and RowData are the two alternatives of the oneof Data, so each stream item carries
    // either column metadata or a value, not both.
    internal_static_rdbms_query_StreamData_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_StreamData_descriptor,
        new String[] { "Metadata", "RowData", "Data", });
    internal_static_rdbms_query_Metadata_descriptor =
      getDescriptor().getMessageTypes().get(8);
    // Projection and UpdateCount sit in a oneof that is also named Metadata; the oneof name
    // matches its message name and yields its own case accessor.
    internal_static_rdbms_query_Metadata_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_Metadata_descriptor,
        new String[] { "Projection", "UpdateCount", "Metadata", });
    internal_static_rdbms_query_Projection_descriptor =
      getDescriptor().getMessageTypes().get(9);
    // Projection is index 9, the tenth message type, and lists five field names, including Dtype
    // alongside the plain Type.
    internal_static_rdbms_query_Projection_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_Projection_descriptor,
        new String[] { "Name", "Ordinality", "Type", "Dtype", "Label", });
    internal_static_rdbms_query_RowData_descriptor =
      getDescriptor().getMessageTypes().get(10);
    // Fifteen value fields plus the oneof name Data, sixteen entries in all;
    // RowDataOrBuilder.getDataCase reports which single value kind a RowData holds.
    internal_static_rdbms_query_RowData_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_RowData_descriptor,
        new String[] { "Null", "Double", "Float", "Int32", "Int64", "Uint32", "Uint64", "Bool", "String", "Bytes", "Date", "Array", "Struct", "BigInt", "BigDecimal", "Data", });
    internal_static_rdbms_query_Struct_descriptor =
      getDescriptor().getMessageTypes().get(11);
    // A single repeated field, Members; its elements are further RowData values, so nesting can
    // recurse to any depth.
    internal_static_rdbms_query_Struct_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_Struct_descriptor,
        new String[] { "Members", });
    internal_static_rdbms_query_Array_descriptor =
      getDescriptor().getMessageTypes().get(12);
    // The field is named Array, like its message, and holds repeated RowData elements in the same
    // way as Struct's members.
    internal_static_rdbms_query_Array_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_Array_descriptor,
        new String[] { "Array", });
    internal_static_rdbms_query_Null_descriptor =
      getDescriptor().getMessageTypes().get(13);
    // An empty name array, because Null has no fields; a Null instance carries no data, and what
    // matters is whether RowData's null case is set, as reported by hasNull.
    internal_static_rdbms_query_Null_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_Null_descriptor,
        new String[] { });
    internal_static_rdbms_query_Date_descriptor =
      getDescriptor().getMessageTypes().get(14);
    // Two names: Timestamp and TimezoneOffsetMinutes, so a date keeps its offset beside the
    // instant rather than inside it.
    internal_static_rdbms_query_Date_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_Date_descriptor,
        new String[] { "Timestamp", "TimezoneOffsetMinutes", });
    internal_static_rdbms_query_StreamDelimiter_descriptor =
      getDescriptor().getMessageTypes().get(15);
    // StreamDelimiter also has no fields; as the alternatives in QueryResultObject, only which
    // delimiter case is set marks a position in the stream.
    internal_static_rdbms_query_StreamDelimiter_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_StreamDelimiter_descriptor,
        new String[] { });
    internal_static_rdbms_query_BigInt_descriptor =
      getDescriptor().getMessageTypes().get(16);
    // Value and Endianness travel together, so the byte order needed to read Value is stated by
    // each message.
    internal_static_rdbms_query_BigInt_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_BigInt_descriptor,
        new String[] { "Value", "Endianness", });
    internal_static_rdbms_query_BigDecimal_descriptor =
      getDescriptor().getMessageTypes().get(17);
    // Scale and UnscaledValue are the last pair; index 17 is the highest message index fetched
    // above.
    internal_static_rdbms_query_BigDecimal_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_rdbms_query_BigDecimal_descriptor,
        new String[] { "Scale", "UnscaledValue", });
    // Each call returns an imported file's descriptor, and the result is discarded; it only
    // touches classes that the dependency array above has already initialized.
    raltaro.sdk.grpc.common.Common.getDescriptor();
    raltaro.sdk.grpc.common.auth.Authentication.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
