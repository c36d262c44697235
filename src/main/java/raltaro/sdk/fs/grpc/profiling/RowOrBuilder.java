package raltaro.sdk.fs.grpc.profiling;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * One sampled row as a list of strings. A repeated string field cannot hold null, so absent cells
 * must use an encoding agreed by both sides. getValuesBytes gives the UTF-8 bytes for an index
 * below getValuesCount.
 */
public interface RowOrBuilder extends
        // @@protoc_insertion_point(interface_extends:fs.profiling.Row)
        MessageOrBuilder {

    /**
     * <code>repeated string values = 1;</code>
     *
     * @return A list containing the values.
     */
    List<String>
    getValuesList();

    /**
     * <code>repeated string values = 1;</code>
     *
     * @return The count of values.
     */
    int getValuesCount();

    /**
     * <code>repeated string values = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The values at the given index.
     */
    String getValues(int index);

    /**
     * <code>repeated string values = 1;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the values at the given index.
     */
    ByteString
    getValuesBytes(int index);
}
