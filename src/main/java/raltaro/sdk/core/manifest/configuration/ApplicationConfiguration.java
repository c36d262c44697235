package raltaro.sdk.core.manifest.configuration;

import raltaro.sdk.core.manifest.parameter.Parameter;

import java.util.Collection;

/**
 * The settings of a connector family that the manifest presents to the end user.
 */
public interface ApplicationConfiguration {
  Collection<Parameter> buildParameters();
}
