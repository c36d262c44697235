package raltaro.sdk.rdbms.query.stream;

import com.google.protobuf.GeneratedMessageV3;

/**
 * One column value of a row, or the end of a row.
 */
public interface RowDataMessage<P extends GeneratedMessageV3> extends QueryServiceMessage<P> {}
