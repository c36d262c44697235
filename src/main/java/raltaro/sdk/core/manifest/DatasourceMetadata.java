package raltaro.sdk.core.manifest;

import raltaro.sdk.core.manifest.configuration.ApplicationConfiguration;
import raltaro.sdk.core.request.Configuration;

/**
 * What the manifest tells of a connector: its name and version, its parameters and its
 * application configuration.
 */
public interface DatasourceMetadata<C extends Configuration, A extends ApplicationConfiguration> {
  String getName();

  String getVersion();

  C createConfiguration();

  A getApplicationConfiguration();
}
