/*
 * Runtime-visible marker on a query type that makes Distribution.create choose the linear
 * countdown instead of random positions.
 */
package raltaro.sdk.fs.profiling.distribution;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Sampler {

}
