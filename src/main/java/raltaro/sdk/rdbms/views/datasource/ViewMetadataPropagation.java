package raltaro.sdk.rdbms.views.datasource;

/**
 * Implemented by a datasource whose views take over the metadata of the tables they read from;
 * the manifest then lists VIEW_METADATA_PROPAGATION.
 */
public interface ViewMetadataPropagation {}
