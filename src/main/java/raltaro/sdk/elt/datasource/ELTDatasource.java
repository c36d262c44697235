package raltaro.sdk.elt.datasource;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.manifest.DatasourceMetadata;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.elt.configuration.ELTApplicationConfiguration;

/**
 * Main class that should be used for new implementation of ELT connector.
 */
public interface ELTDatasource<C extends Configuration> extends Datasource<C>,
                                                                DatasourceMetadata<C, ELTApplicationConfiguration> {
}
