/*
 * Counts down from a fixed number, answering true on each call until it reaches zero and empty on
 * every call after that.
 */
package raltaro.sdk.fs.profiling.distribution;

import java.util.Optional;

public class Linear implements Distribution {

  private int sampleSize;

  public Linear(int sampleSize) {
    this.sampleSize = sampleSize;
  }

  @Override
  public Optional<Boolean> shouldSample() {
    if (sampleSize <= 0) {
      return Optional.empty();
    }
    sampleSize--;
    return Optional.of(true);
  }
}
