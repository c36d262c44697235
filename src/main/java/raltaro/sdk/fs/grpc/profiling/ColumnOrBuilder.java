package raltaro.sdk.fs.grpc.profiling;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by Column and its builder. id is a proto uint64 held in a signed Java
 * long, so values above Long.MAX_VALUE read back negative.
 */
public interface ColumnOrBuilder extends
        // @@protoc_insertion_point(interface_extends:fs.profiling.Column)
        MessageOrBuilder {

    /**
     * <code>uint64 id = 1;</code>
     *
     * @return The id.
     */
    long getId();

    /**
     * <code>string name = 2;</code>
     *
     * @return The name.
     */
    String getName();

    /**
     * <code>string name = 2;</code>
     *
     * @return The bytes for name.
     */
    ByteString
    getNameBytes();
}
