package raltaro.sdk.core.stream;

/**
 * Where a connector writes the objects it extracts; each one is sent to the caller.
 *
 * @param <T> the kind of object the stream takes
 */
public interface Stream<T> {
  void stream(T streamable) throws StreamException;
}
