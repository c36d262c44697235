package raltaro.sdk.bi.mde.datasource;

/**
 * Implemented by a BI datasource that supports certification of its objects; its manifest then
 * lists BI_CERT_GBM_V2.
 */
public interface Certification {
}
