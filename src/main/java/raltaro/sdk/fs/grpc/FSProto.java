/*
 * Holds the protobuf file descriptor for the file-system service definition. The descriptor is
 * built once, in the static initializer, from embedded serialized data and from the descriptors of
 * the empty, verify, metadata-extraction and profiling files it depends on. getDescriptor returns
 * that single instance. Both registerAllExtensions overloads register nothing: the full-registry
 * overload only forwards to the lite one, and the lite one has an empty body.
 */
package raltaro.sdk.fs.grpc;

public final class FSProto {

    /**
     * The private constructor blocks instances, since the class exposes only static members.
     */
    private FSProto() {}
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // The cast is needed: ExtensionRegistry extends ExtensionRegistryLite, so without it
        // overload resolution would choose this same method and recurse without end.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Calling this triggers class initialization first, so the static block has already set the
     * descriptor before it is returned.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The string pieces are concatenated into a single array element, and the split points
        // carry no meaning.
        java.lang.String[] descriptorData = {
            "\n\013fs/fs.proto\022\002fs\032\033google/protobuf/empty." +
                    "proto\032\023common/verify.proto\032\014fs/mde.proto\032\025" +
                    "fs/fs_profiling.proto2\313\003\n\nFileSystem\022F\n\031C" +
                    "onfigurationVerification\022\017.verify.Reques" +
                    "t\032\026.google.protobuf.Empty\"\000\022Y\n\020FilterExt" +
                    "raction\022\037.fs.mde.FilterExtractionRequest" +
                    "\032 .fs.mde.FilterExtractionResponse\"\0000\001\022_\n" +
                    "\022MetadataExtraction\022!.fs.mde.MetadataExt" +
                    "ractionRequest\032\".fs.mde.MetadataExtracti" +
                    "onResponse\"\0000\001\022[\n\020ColumnExtraction\022!.fs." +
                    "mde.MetadataExtractionRequest\032 .fs.mde.Colu" +
                    "mnExtractionResponse\"\0000\001\022\\\n\rFileProfiling\022" +
                    "\".fs.profiling.FileProfilingRequest\032#.fs" +
                    ".profiling.FileProfilingResponse\"\0000\001B \n\023" +
                    "raltaro.sdk.fs.grpcB\007FSProtoP\001b\006proto3"
        };
        // Builds the file descriptor from the serialized data plus the descriptors it depends on.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                            com.google.protobuf.EmptyProto.getDescriptor(),
                                raltaro.sdk.grpc.common.verify.Verify.getDescriptor(),
                                raltaro.sdk.fs.grpc.mde.MetadataExtraction.getDescriptor(),
                                raltaro.sdk.fs.grpc.profiling.Profiling.getDescriptor(),
                        });
        // These repeat calls force each dependency's descriptor class to finish initializing.
        // Since they were already called when the dependency array was built, they return
        // descriptors that already exist.
        com.google.protobuf.EmptyProto.getDescriptor();
        raltaro.sdk.grpc.common.verify.Verify.getDescriptor();
        raltaro.sdk.fs.grpc.mde.MetadataExtraction.getDescriptor();
        raltaro.sdk.fs.grpc.profiling.Profiling.getDescriptor();
    }

    // @@protoc_insertion_point(outer_class_scope)
}
