package raltaro.sdk.rdbms.query.stream;

import raltaro.sdk.core.stream.Streamable;

import com.google.protobuf.GeneratedMessageV3;

/**
 * Any object the query service streams back: a response of its own, a result-set delimiter,
 * metadata or row data.
 *
 * @param <P> the protobuf message it converts into
 */
public interface QueryServiceMessage<P extends GeneratedMessageV3> extends Streamable<P> {}
