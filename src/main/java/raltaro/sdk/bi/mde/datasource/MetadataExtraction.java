package raltaro.sdk.bi.mde.datasource;

/**
 * Implemented by a BI datasource that supports metadata extraction; its manifest then lists
 * BI_MDE_GBM_V2.
 */
public interface MetadataExtraction {
}
