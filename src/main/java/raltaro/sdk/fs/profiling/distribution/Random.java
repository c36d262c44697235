/*
 * Chooses random row positions up front, then answers on each call whether the current row
 * position is one of them.
 */
package raltaro.sdk.fs.profiling.distribution;

import com.google.common.annotations.VisibleForTesting;

import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

public class Random implements Distribution {

  @VisibleForTesting
  public Iterator<Integer> distribution;
  private int numberOfTimesCalled = 0;
  private int targetNumber;
  private boolean done = false;

  public Random(int sampleSize, int populationSize) {
    // Draws sampleSize distinct positions below populationSize in ascending order; for example, 2
    // of 5 might give 1 then 3.
    distribution = ThreadLocalRandom.current().ints(0, populationSize)
      .distinct()
      .limit(sampleSize)
      .sorted()
      .iterator();
    targetNumber = distribution.next();
  }

  @Override
  public Optional<Boolean> shouldSample() {
    if (done) {
      return Optional.empty();
    }
    // Each call advances the position counter; with targets 1 and 3 the answers run false, true,
    // false, true, then empty.
    if (numberOfTimesCalled++ == targetNumber) {
      if (distribution.hasNext()) {
        targetNumber = distribution.next();
      } else {
        done = true;
      }
      return Optional.of(true);
    } else {
      return Optional.of(false);
    }
  }
}
