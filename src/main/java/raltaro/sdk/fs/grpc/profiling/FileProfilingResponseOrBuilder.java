package raltaro.sdk.fs.grpc.profiling;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * One chunk of profiling output. numberOfRowsSampled and secondsTaken are proto uint32 read into
 * signed ints, so values above Integer.MAX_VALUE come back negative; widen them with
 * Integer.toUnsignedLong. getHasMore reads the bool field named hasMore and is not a presence
 * check. Unset fields read as 0, false or an empty list.
 */
public interface FileProfilingResponseOrBuilder extends
        // @@protoc_insertion_point(interface_extends:fs.profiling.FileProfilingResponse)
        MessageOrBuilder {

    /**
     * <code>string id = 1;</code>
     *
     * @return The id.
     */
    String getId();

    /**
     * <code>string id = 1;</code>
     *
     * @return The bytes for id.
     */
    ByteString
    getIdBytes();

    /**
     * <code>repeated .fs.profiling.Row rowSamples = 2;</code>
     */
    List<Row>
    getRowSamplesList();

    /**
     * <code>repeated .fs.profiling.Row rowSamples = 2;</code>
     */
    Row getRowSamples(int index);

    /**
     * <code>repeated .fs.profiling.Row rowSamples = 2;</code>
     */
    int getRowSamplesCount();

    /**
     * <code>repeated .fs.profiling.Row rowSamples = 2;</code>
     */
    List<? extends RowOrBuilder>
    getRowSamplesOrBuilderList();

    /**
     * <code>repeated .fs.profiling.Row rowSamples = 2;</code>
     */
    RowOrBuilder getRowSamplesOrBuilder(
            int index);

    /**
     * <code>uint32 numberOfRowsSampled = 3;</code>
     *
     * @return The numberOfRowsSampled.
     */
    int getNumberOfRowsSampled();

    /**
     * <code>uint32 secondsTaken = 4;</code>
     *
     * @return The secondsTaken.
     */
    int getSecondsTaken();

    /**
     * <code>bool hasMore = 5;</code>
     *
     * @return The hasMore.
     */
    boolean getHasMore();
}
