package raltaro.sdk.bi.datasource;

import raltaro.sdk.bi.configuration.BIApplicationConfiguration;
import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.manifest.DatasourceMetadata;
import raltaro.sdk.core.request.Configuration;

/**
 * Main interface of a BI connector: a datasource with the metadata its BIManifest reads.
 */
public interface BIDatasource<C extends Configuration> extends Datasource<C>,
                                                               DatasourceMetadata<C, BIApplicationConfiguration> {
}
