/*
 * Defines the application configuration an ELT connector exposes to the end user: one text-array
 * parameter listing supported RDBMS connectors, placed in the application configuration group,
 * whose values subclasses supply by overriding getSupportedRDBMSConnectors.
 */
package raltaro.sdk.elt.configuration;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.configuration.ApplicationConfiguration;
import raltaro.sdk.core.manifest.parameter.ArrayOfTextParam;
import raltaro.sdk.core.manifest.parameter.Parameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base configuration class contains application required extended configurable parameters that will be presented to the
 * end user.
 */
public abstract class ELTApplicationConfiguration implements ApplicationConfiguration {
  private static final String SUPPORTED_RDBMS_CONNECTORS = "supported_rdbms_connectors";
  private static final String GROUP = "Application configuration";

  /**
   * Returns an empty list by default, so the parameter carries no values unless a subclass
   * overrides this.
   */
  public List<String> getSupportedRDBMSConnectors() {
    return new ArrayList<>();
  }

  @Override
  public final Collection<Parameter> buildParameters() {
    Collection<Parameter> parameters = new ArrayList<>();
    parameters.add(new ArrayOfTextParam(SUPPORTED_RDBMS_CONNECTORS, SUPPORTED_RDBMS_CONNECTORS,
          "supported_rdbms_connectors", FeatureEnum.RDBMS_GENERAL, getSupportedRDBMSConnectors(), GROUP));
    return parameters;
  }
}
