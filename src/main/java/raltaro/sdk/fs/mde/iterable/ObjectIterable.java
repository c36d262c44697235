/*
 * Wraps one lazily filled iterator that converts raw records into objects. iterator() returns the
 * same stored instance on every call, so all callers share its look-ahead state. After close() it
 * returns null. ObjectIterator pulls one record per hasNext() and converts it through
 * createObject(). It caches the converted object in nextObj until next() hands it out.
 */
package raltaro.sdk.fs.mde.iterable;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.error.SdkErrorCode;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ObjectIterable <E , T> implements FileObjectIterable<E> {

    protected ObjectIterator<E, T> iterator;

    @Override
    public FileObjectIterable.FileObjectIterator<E> iterator() {
      return iterator;
    }

    @Override
    public void close() {
      try {
        if (iterator != null) {
          iterator.close();
        }
      } finally {
        // The field is cleared in finally, so it is dropped even when the iterator's close()
        // throws.
        iterator = null;
      }
    }


    public abstract static class ObjectIterator <E, T> extends FileObjectIterator<E> {
      protected Iterator<T> resultIterator;
      protected E nextObj;

      public ObjectIterator(Iterator<T> resultIterator) {
        this.resultIterator = resultIterator;
      }

      @Override
      public boolean hasNext() {
        if (nextObj != null) {
          return true;
        }
        // Only one underlying record is consumed per call; later hasNext() calls return the cached
        // object without reading further.
        if (resultIterator.hasNext()) {
          try {
            nextObj = createObject();
          } catch (ExtractionException e) {
            // Iterator.hasNext cannot declare checked exceptions, so the ExtractionException is
            // wrapped unchecked with its cause kept.
            throw new RuntimeException(SdkErrorCode.FS_OBJECT_CREATION_ERROR.getDescription(), e);
          }
          return true;
        }
        return false;
      }

      @Override
      public E next() {
        if (!hasNext()) {
          throw new NoSuchElementException("No more data to read");
        }
        E currentObj = nextObj;
        // Clearing the cache makes the following hasNext() pull and convert a fresh record.
        nextObj = null;
        return currentObj;
      }

      public abstract E createObject() throws ExtractionException;
    }
}
