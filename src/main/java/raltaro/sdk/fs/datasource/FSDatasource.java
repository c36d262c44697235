package raltaro.sdk.fs.datasource;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.manifest.DatasourceMetadata;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.fs.configuration.FSApplicationConfiguration;

/**
 * Main class that should be used for new implementation of file system connector. It adds
 * extraction and profiling by implementing MetadataExtraction and Profiling.
 */
public interface FSDatasource<C extends Configuration> extends Datasource<C>,
                                                               DatasourceMetadata<C, FSApplicationConfiguration> {
}
