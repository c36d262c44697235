package raltaro.sdk.core.stream;

import com.google.protobuf.GeneratedMessageV3;

/**
 * An SDK object that a stream can send: it converts itself into its protobuf message.
 *
 * @param <P> the protobuf message it converts into
 */
public interface Streamable<P extends GeneratedMessageV3> {
  P toProto() throws ConversionException;
}
