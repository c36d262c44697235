package raltaro.sdk.fs.mde.iterable;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.error.SdkErrorCode;

import java.util.Iterator;

/**
 * Object iterator which skips the records which resulted in null object creations
 *
 * @param <E> type of the created objects
 * @param <T> type of the underlying records
 */
public abstract class NullSafeObjectIterator<E, T> extends ObjectIterable.ObjectIterator<E, T> {

  public NullSafeObjectIterator(Iterator<T> resultIterator) {
    super(resultIterator);
  }

  @Override
  public boolean hasNext() {
    if (nextObj != null) {
      return true;
    }

    // Unlike the base class, keeps reading records until createObject returns non-null, so records
    // that give null are skipped.
    while (resultIterator.hasNext()) {
      try {
        nextObj = createObject();
      } catch (ExtractionException e) {
        throw new RuntimeException(SdkErrorCode.FS_OBJECT_CREATION_ERROR.getDescription(), e);
      }
      if (nextObj != null) {
        return true;
      }
    }
    // Reached only when every remaining record produced null or none remained.
    return false;
  }


}
