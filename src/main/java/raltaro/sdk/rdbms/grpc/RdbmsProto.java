/*
 * Holds the protobuf file descriptor for the rdbms service definition and exposes it through
 * getDescriptor. The descriptor is built once, in the static initializer, from a serialized
 * descriptor and the descriptors of every file it imports. Both registerAllExtensions overloads
 * end in the lite one, whose body is empty, so calling either registers nothing. Because the field
 * is set during class initialization, any caller of getDescriptor sees the finished value.
 */
package raltaro.sdk.rdbms.grpc;

public final class RdbmsProto {
  /**
   * All members are static, and the private constructor stops anyone from creating an instance.
   */
  private RdbmsProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is needed to pick the lite overload. Without it, overload resolution would choose
    // this same method, because ExtensionRegistry is the more specific type, and the call would
    // recurse without end.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Assigned only in the static block below and read by getDescriptor.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Holds the serialized descriptor as string literals in which each character carries one byte.
    // The protobuf library joins the literals and parses them.
    java.lang.String[] descriptorData = {
      "\n\021rdbms/rdbms.proto\022\005rdbms\032\033google/proto" +
      "buf/empty.proto\032\023common/verify.proto\032\017rd" +
      "bms/mde.proto\032\025rdbms/profiling.proto\032\017rd" +
      "bms/qle.proto\032\021rdbms/query.proto2\323\010\n\005Rdb" +
      "ms\022F\n\031ConfigurationVerification\022\017.verify" +
      ".Request\032\026.google.protobuf.Empty\"\000\022_\n\020Fi" +
      "lterExtraction\022\".rdbms.mde.FilterExtract" +
      "ionRequest\032#.rdbms.mde.FilterExtractionR" +
      "esponse\"\0000\001\022e\n\022MetadataExtraction\022$.rdbm" +
      "s.mde.MetadataExtractionRequest\032%.rdbms." +
      "mde.MetadataExtractionResponse\"\0000\001\022\\\n\017Ta" +
      "bleExtraction\022!.rdbms.mde.TableExtractio" +
      "nRequest\032\".rdbms.mde.TableExtractionResp" +
      "onse\"\0000\001\022?\n\022QuerylogExtraction\022\022.rdbms.q" +
      "le.Request\032\023.rdbms.qle.Response0\001\022e\n\016Tab" +
      "leProfiling\022&.rdbms.profiling.TableProfi" +
      "lingRequest\032\'.rdbms.profiling.TableProfi" +
      "lingResponse\"\0000\001\022h\n\017ColumnProfiling\022\'.rd" +
      "bms.profiling.ColumnProfilingRequest\032(.r" +
      "dbms.profiling.ColumnProfilingResponse\"\000" +
      "0\001\022w\n\024CustomTableProfiling\022,.rdbms.profi" +
      "ling.CustomTableProfilingRequest\032-.rdbms" +
      ".profiling.CustomTableProfilingResponse\"" +
      "\0000\001\022t\n\025CustomColumnProfiling\022-.rdbms.pro" +
      "filing.CustomColumnProfilingRequest\032(.rd" +
      "bms.profiling.ColumnProfilingResponse\"\0000" +
      "\001\022S\n\014StartSession\022 .rdbms.query.StartSess" +
      "ionRequest\032!.rdbms.query.StartSessionRes" +
      "ponse\022D\n\nEndSession\022\036.rdbms.query.EndSes" +
      "sionRequest\032\026.google.protobuf.Empty\022@\n\005Qu" +
      "ery\022\031.rdbms.query.QueryRequest\032\032.rdbms.q" +
      "uery.QueryResponse0\001B&\n\026alation.sdk.rdbm" +
      "s.grpcB\nRdbmsProtoP\001b\006proto3"
    };
    // The dependency descriptors cover every file the serialized descriptor imports.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.EmptyProto.getDescriptor(),
          raltaro.sdk.grpc.common.verify.Verify.getDescriptor(),
          raltaro.sdk.rdbms.grpc.mde.MetadataExtraction.getDescriptor(),
          raltaro.sdk.rdbms.grpc.profiling.Profiling.getDescriptor(),
          raltaro.sdk.rdbms.grpc.qle.QueryLogExtraction.getDescriptor(),
          raltaro.sdk.rdbms.grpc.query.RdbmsQueryServiceProto.getDescriptor(),
        });
    com.google.protobuf.EmptyProto.getDescriptor();
    raltaro.sdk.grpc.common.verify.Verify.getDescriptor();
    raltaro.sdk.rdbms.grpc.mde.MetadataExtraction.getDescriptor();
    raltaro.sdk.rdbms.grpc.profiling.Profiling.getDescriptor();
    raltaro.sdk.rdbms.grpc.qle.QueryLogExtraction.getDescriptor();
    raltaro.sdk.rdbms.grpc.query.RdbmsQueryServiceProto.getDescriptor();
  }

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // Returns the single instance built during class initialization. Every call gets the same
    // object.
    return descriptor;
  }

  // @@protoc_insertion_point(outer_class_scope)
}
