package raltaro.sdk.fs.mde.iterable;

import java.util.Iterator;

/**
 * Iterable for streaming objects
 *
 * @param <E> type of the streamed objects
 */
public interface FileObjectIterable <E> extends AutoCloseable, Iterable<E> {

  @Override
  FileObjectIterator<E> iterator();

  @Override
  public void close();

  /**
   * Iteration is read-only; remove always throws. ObjectIterable.close calls this iterator's
   * close.
   */
  public abstract static class FileObjectIterator<T> implements Iterator<T> {

    @Override
    public void remove() {
      throw new UnsupportedOperationException("FileObjectIterator.remove is unsupported");
    }

    public abstract void close();

  }
}
