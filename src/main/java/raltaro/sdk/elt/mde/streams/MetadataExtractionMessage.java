package raltaro.sdk.elt.mde.streams;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Metadata Extraction Message represents a subset of any data object extracted from
 * the source during the execution of metadata extraction operation.
 *
 * @param <P> A generated protobuf message type extending the base GeneratedMessageV3 protobuf message class.
 * @see Streamable
 */
public interface MetadataExtractionMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
