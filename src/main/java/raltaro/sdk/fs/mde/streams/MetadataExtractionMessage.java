package raltaro.sdk.fs.mde.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/**
 * An object extracted from a file system: a path, a file, a column, a bookmark or a progress
 * message.
 *
 * @param <P> the protobuf message it converts into
 */
public interface MetadataExtractionMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
