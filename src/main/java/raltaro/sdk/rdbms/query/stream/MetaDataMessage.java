package raltaro.sdk.rdbms.query.stream;

import com.google.protobuf.GeneratedMessageV3;

/**
 * What describes a result: a column projection, an update count or the end of the metadata.
 */
public interface MetaDataMessage<P extends GeneratedMessageV3> extends QueryServiceMessage<P> {}
