package raltaro.sdk.rdbms.manifest.migration;

import raltaro.sdk.core.manifest.migration.NativeConfigurationMap;

/**
 * Native configuration map whose keys are limited to RdbmsNativeParameter constants.
 */
public interface RdbmsNativeConfigurationMap extends NativeConfigurationMap<RdbmsNativeParameter> {}
