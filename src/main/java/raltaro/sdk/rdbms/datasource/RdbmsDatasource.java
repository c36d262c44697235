package raltaro.sdk.rdbms.datasource;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.manifest.DatasourceMetadata;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.rdbms.configuration.RdbmsApplicationConfiguration;

/**
 * Main interface of an RDBMS connector: a datasource with the metadata its RDBMSManifest reads. Its
 * capabilities are the interfaces it implements besides this one (MetadataExtraction, Profiling, ...).
 */
public interface RdbmsDatasource<C extends Configuration> extends Datasource<C>,
                                                                  DatasourceMetadata<C, RdbmsApplicationConfiguration> {
}
