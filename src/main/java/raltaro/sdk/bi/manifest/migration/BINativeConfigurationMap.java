/*
 * Binds the core native configuration map to BI native parameter keys.
 */
package raltaro.sdk.bi.manifest.migration;

import raltaro.sdk.core.manifest.migration.NativeConfigurationMap;

public interface BINativeConfigurationMap extends NativeConfigurationMap<BINativeParameter> {}
