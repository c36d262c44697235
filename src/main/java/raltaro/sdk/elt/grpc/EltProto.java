/*
 * Holds the protobuf file descriptor for the ELT RDBMS metadata extraction schema. The static
 * block builds it once at class load from an embedded serialized descriptor plus three dependency
 * descriptors. It then derives the request and response message descriptors and their reflection
 * accessor tables, which the message classes use to reach fields by name. Extension registration
 * adds nothing to the registry.
 */
package raltaro.sdk.elt.grpc;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;

public final class EltProto {
  private EltProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Widens the full registry to the lite type and delegates, so both overloads behave the same.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  static final Descriptors.Descriptor
    internal_static_elt_rdbms_EltMetadataExtractionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_elt_rdbms_EltMetadataExtractionRequest_fieldAccessorTable;
  static final Descriptors.Descriptor
    internal_static_elt_rdbms_EltMetadataExtractionResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_elt_rdbms_EltMetadataExtractionResponse_fieldAccessorTable;

  /**
   * Returns the descriptor the static block built; class initialisation completes before any
   * caller can reach this method, so the value is set by then.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of the schema file; internalBuildGeneratedFileFrom parses it and resolves
    // its type references against the dependency descriptors passed below, so those dependencies
    // must cover every type the schema imports.
    String[] descriptorData = {
      "\n\023elt/elt_rdbms.proto\022\telt.rdbms\032\032common/" +
      "configuration.proto\032\017rdbms/mde.proto\032\025elt" +
      "/elt_objects.proto\"\244\001\n\034EltMetadataExtract" +
      "ionRequest\0224\n\rconfiguration\030\001 \001(\0132\035.comm" +
      "on.ProtobufConfiguration\0223\n\006filter\030\002 \003(\013" +
      "2#.rdbms.mde.FilterExtractionResponse\022\031\n" +
      "\021is_include_filter\030\003 \001(\010\"\272\001\n\035EltMetadata" +
      "ExtractionResponse\022:\n\rtableMetadata\030\001 \001(" +
      "\0132!.elt.elt_objects.EltTableMetadataH\000\022<" +
      "\n\016columnMetadata\030\002 \001(\0132\".elt.elt_objects" +
      ".EltColumnMetadataH\000B\037\n\035EltMetadataExtra" +
      "ctionResponse2\211\001\n\032EltRdbmsMetadataExtrac" +
      "tion\022k\n\022MetadataExtraction\022\'.elt.rdbms.E" +
      "ltMetadataExtractionRequest\032(.elt.rdbms." +
      "EltMetadataExtractionResponse\"\0000\001B\"\n\024alat" +
      "ion.sdk.elt.grpcB\010EltProtoP\001b\006proto3"
    };
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          raltaro.sdk.grpc.common.Common.getDescriptor(),
          raltaro.sdk.rdbms.grpc.mde.MetadataExtraction.getDescriptor(),
          raltaro.sdk.elt.grpc.mde.MetadataObjects.getDescriptor(),
        });
    // Indexes 0 and 1 follow the order the messages are declared in the schema, request first and
    // then response, so reordering the messages would break these lookups.
    internal_static_elt_rdbms_EltMetadataExtractionRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Camel-cased field names in field-number order, which the accessor table uses to find the
    // matching getter and setter methods on the message class.
    internal_static_elt_rdbms_EltMetadataExtractionRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_elt_rdbms_EltMetadataExtractionRequest_descriptor,
        new String[] { "Configuration", "Filter", "IsIncludeFilter", });
    internal_static_elt_rdbms_EltMetadataExtractionResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The trailing entry names the oneof rather than a field, letting reflection reach its case
    // accessor.
    internal_static_elt_rdbms_EltMetadataExtractionResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_elt_rdbms_EltMetadataExtractionResponse_descriptor,
        new String[] { "TableMetadata", "ColumnMetadata", "EltMetadataExtractionResponse", });
    raltaro.sdk.grpc.common.Common.getDescriptor();
    raltaro.sdk.rdbms.grpc.mde.MetadataExtraction.getDescriptor();
    raltaro.sdk.elt.grpc.mde.MetadataObjects.getDescriptor();
  }
}
