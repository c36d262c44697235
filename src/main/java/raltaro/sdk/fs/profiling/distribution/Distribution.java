/*
 * Picks a per-row sampling policy: a countdown when the query type carries Sampler or the sample
 * covers the whole population, otherwise random row positions.
 */
package raltaro.sdk.fs.profiling.distribution;

import java.util.Optional;

public interface Distribution {
  Optional<Boolean> shouldSample();

  static <T extends FileProfilerQuery> Distribution create(int sampleSize, int populationSize, Class<T> sampler) {
    if (sampler.isAnnotationPresent(Sampler.class) || populationSize <= sampleSize) {
      return new Linear(populationSize);
    }
    return new Random(sampleSize, populationSize);
  }
}
