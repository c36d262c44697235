package raltaro.sdk.fs.grpc.profiling;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * One item to profile. timeout, populationSize and sampleSize are proto uint32 held in signed
 * ints: 3000000000 reads back as -1294967296, so widen with Integer.toUnsignedLong before
 * comparing or doing arithmetic. Unset scalars read as 0 and unset repeated fields as empty lists,
 * never null, so a zero sampleSize cannot be told apart from one never sent. Indexed getters need
 * an index below the matching count method. getIsDirectory reads the field isDirectory and is not
 * a presence check.
 */
public interface ProfileRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:fs.profiling.ProfileRequest)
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
     * <code>repeated string path = 2;</code>
     *
     * @return A list containing the path.
     */
    List<String>
    getPathList();

    /**
     * <code>repeated string path = 2;</code>
     *
     * @return The count of path.
     */
    int getPathCount();

    /**
     * <code>repeated string path = 2;</code>
     *
     * @param index The index of the element to return.
     * @return The path at the given index.
     */
    String getPath(int index);

    /**
     * <code>repeated string path = 2;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the path at the given index.
     */
    ByteString
    getPathBytes(int index);

    /**
     * <code>repeated .fs.profiling.Column columns = 3;</code>
     */
    List<Column>
    getColumnsList();

    /**
     * <code>repeated .fs.profiling.Column columns = 3;</code>
     */
    Column getColumns(int index);

    /**
     * <code>repeated .fs.profiling.Column columns = 3;</code>
     */
    int getColumnsCount();

    /**
     * <code>repeated .fs.profiling.Column columns = 3;</code>
     */
    List<? extends ColumnOrBuilder>
    getColumnsOrBuilderList();

    /**
     * <code>repeated .fs.profiling.Column columns = 3;</code>
     */
    ColumnOrBuilder getColumnsOrBuilder(
            int index);

    /**
     * <code>uint32 timeout = 4;</code>
     *
     * @return The timeout.
     */
    int getTimeout();

    /**
     * <code>uint32 populationSize = 5;</code>
     *
     * @return The populationSize.
     */
    int getPopulationSize();

    /**
     * <code>uint32 sampleSize = 6;</code>
     *
     * @return The sampleSize.
     */
    int getSampleSize();

    /**
     * <code>repeated .fs.profiling.Column sensitiveColumns = 7;</code>
     */
    List<Column>
    getSensitiveColumnsList();

    /**
     * <code>repeated .fs.profiling.Column sensitiveColumns = 7;</code>
     */
    Column getSensitiveColumns(int index);

    /**
     * <code>repeated .fs.profiling.Column sensitiveColumns = 7;</code>
     */
    int getSensitiveColumnsCount();

    /**
     * <code>repeated .fs.profiling.Column sensitiveColumns = 7;</code>
     */
    List<? extends ColumnOrBuilder>
    getSensitiveColumnsOrBuilderList();

    /**
     * <code>repeated .fs.profiling.Column sensitiveColumns = 7;</code>
     */
    ColumnOrBuilder getSensitiveColumnsOrBuilder(
            int index);

    /**
     * <code>bool isDirectory = 8;</code>
     *
     * @return The isDirectory.
     */
    boolean getIsDirectory();
}
