package raltaro.sdk.rdbms.query.stream;

import com.google.protobuf.GeneratedMessageV3;

/**
 * A message that is a whole QueryResponse, sent on its own (such as Restart).
 */
public interface QueryResponseMessage<P extends GeneratedMessageV3> extends QueryServiceMessage<P> {}
