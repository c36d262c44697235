package raltaro.sdk.core.stream;

/**
 * A stream that writes something of its own when it is closed.
 */
public interface CloseableStream<T> extends Stream<T>, AutoCloseable {}
