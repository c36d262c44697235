package raltaro.sdk.rdbms.query.stream;

import com.google.protobuf.GeneratedMessageV3;

/**
 * A delimiter that begins or ends one result set.
 */
public interface ResultSetMessage<P extends GeneratedMessageV3> extends QueryServiceMessage<P> {}
