package raltaro.sdk.core.manifest.migration;

import raltaro.sdk.core.manifest.parameter.Parameter;

import java.util.Map;

/**
 * Implemented by a datasource whose parameters take over the settings of a native connector.
 */
public interface NativeConfigurationMap<N extends NativeParam> {
  Map<N, Parameter> getMapping();
}
