/*
 * Holds the descriptor for the profiling messages and a reflection table for each message type.
 * The static block builds the descriptor from embedded bytes, passing the Common and
 * Authentication descriptors as its imports. It then takes each message type by index and pairs it
 * with a table of that message's field names. The message classes read these package-private
 * fields, so the static block has to finish before any of them is used, and Java's class
 * initialization makes sure of that on first access.
 */
package raltaro.sdk.fs.grpc.profiling;

import raltaro.sdk.grpc.common.Common;
import raltaro.sdk.grpc.common.auth.Authentication;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;

public final class Profiling {
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private Profiling() {
    }

    /**
     * The body is empty, so calling this leaves the registry unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Upcasts and delegates to the lite overload, so a full registry is left unchanged as well.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Returns the descriptor assigned in the static block, which is non-null once class
     * initialization has completed.
     */
    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Descriptor of message type 0; this index and the four below must follow the order in which
     * the message types appear in the embedded data.
     */
    static final Descriptor
            internal_static_fs_profiling_FileProfilingRequest_descriptor;
    /**
     * Maps the names "Configuration", "ProfileRequests" and "Auth" to the message class's
     * accessors, in field-number order 1 to 3.
     */
    static final
    FieldAccessorTable internal_static_fs_profiling_FileProfilingRequest_fieldAccessorTable;
    static final Descriptor
            internal_static_fs_profiling_ProfileRequest_descriptor;
    static final
    FieldAccessorTable internal_static_fs_profiling_ProfileRequest_fieldAccessorTable;
    static final Descriptor
            internal_static_fs_profiling_Column_descriptor;
    static final
    FieldAccessorTable internal_static_fs_profiling_Column_fieldAccessorTable;
    static final Descriptor
            internal_static_fs_profiling_FileProfilingResponse_descriptor;
    static final
    FieldAccessorTable internal_static_fs_profiling_FileProfilingResponse_fieldAccessorTable;
    static final Descriptor
            internal_static_fs_profiling_Row_descriptor;
    static final
    FieldAccessorTable internal_static_fs_profiling_Row_fieldAccessorTable;
    /**
     * Assigned once in the static block and read only through getDescriptor.
     */
    private static FileDescriptor descriptor;

    static {
        // A single-element array whose concatenated literals together hold one serialized file
        // descriptor, so every escape sequence must stay intact across the splits.
        String[] descriptorData = {
                "\n\025fs/fs_profiling.proto\022\ffs.profiling\032\032c" +
                        "ommon/configuration.proto\032\021common/auth." +
                        "proto\"\235\001\n\024FileProfilingRequest\0224\n\rconfi" +
                        "guration\030\001 \001(\0132\035.common.ProtobufConfigu" +
                        "ration\0225\n\017profileRequests\030\002 \003(\0132\034.fs.pro" +
                        "filing.ProfileRequest\022\030\n\004auth\030\003 \001(\0132\n.a" +
                        "uth.Auth\"\323\001\n\016ProfileRequest\022\n\n\002id\030\001 \001(\t" +
                        "\022\014\n\004path\030\002 \003(\t\022%\n\007columns\030\003 \003(\0132\024.fs.pro" +
                        "filing.Column\022\017\n\007timeout\030\004 \001(\r\022\026\n\016popula" +
                        "tionSize\030\005 \001(\r\022\022\n\nsampleSize\030\006 \001(\r\022.\n\020se" +
                        "nsitiveColumns\030\007 \003(\0132\024.fs.profiling.Col" +
                        "umn\022\023\n\013isDirectory\030\010 \001(\b\"\"\n\006Column\022\n\n\002i" +
                        "d\030\001 \001(\004\022\014\n\004name\030\002 \001(\t\"\216\001\n\025FileProfilingR" +
                        "esponse\022\n\n\002id\030\001 \001(\t\022%\n\nrowSamples\030\002 \003(\013" +
                        "2\021.fs.profiling.Row\022\033\n\023numberOfRowsSamp" +
                        "led\030\003 \001(\r\022\024\n\014secondsTaken\030\004 \001(\r\022\017\n\007hasMo" +
                        "re\030\005 \001(\b\"\025\n\003Row\022\016\n\006values\030\001 \003(\tB,\n\035alati" +
                        "on.sdk.fs.grpc.profilingB\tProfilingP\001b\006p" +
                        "roto3"
        };
        // The dependency array supplies the descriptors of every file the serialized data imports.
        descriptor = FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new FileDescriptor[]{
                                Common.getDescriptor(),
                                Authentication.getDescriptor(),
                        });
        // Indexes 0 through 4 bind the five tables to their message types; a wrong index would
        // pair a table with a message whose fields do not match its names.
        internal_static_fs_profiling_FileProfilingRequest_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_fs_profiling_FileProfilingRequest_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_fs_profiling_FileProfilingRequest_descriptor,
                new String[]{"Configuration", "ProfileRequests", "Auth",});
        internal_static_fs_profiling_ProfileRequest_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Eight names for fields 1 to 8; the table resolves each name to accessor methods on the
        // message class, so every name must match one.
        internal_static_fs_profiling_ProfileRequest_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_fs_profiling_ProfileRequest_descriptor,
                new String[]{"Id", "Path", "Columns", "Timeout", "PopulationSize", "SampleSize", "SensitiveColumns", "IsDirectory",});
        internal_static_fs_profiling_Column_descriptor =
                getDescriptor().getMessageTypes().get(2);
        internal_static_fs_profiling_Column_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_fs_profiling_Column_descriptor,
                new String[]{"Id", "Name",});
        internal_static_fs_profiling_FileProfilingResponse_descriptor =
                getDescriptor().getMessageTypes().get(3);
        internal_static_fs_profiling_FileProfilingResponse_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_fs_profiling_FileProfilingResponse_descriptor,
                new String[]{"Id", "RowSamples", "NumberOfRowsSampled", "SecondsTaken", "HasMore",});
        internal_static_fs_profiling_Row_descriptor =
                getDescriptor().getMessageTypes().get(4);
        internal_static_fs_profiling_Row_fieldAccessorTable = new
                FieldAccessorTable(
                internal_static_fs_profiling_Row_descriptor,
                new String[]{"Values",});
        // The results are discarded, since both descriptors were already supplied in the
        // dependency array above.
        Common.getDescriptor();
        Authentication.getDescriptor();
    }
}
