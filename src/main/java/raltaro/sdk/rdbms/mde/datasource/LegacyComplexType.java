package raltaro.sdk.rdbms.mde.datasource;

/**
 * Implemented by a datasource that reports complex column types (arrays, structs, maps) in their
 * legacy form; the manifest then lists RDBMS_LEGACY_COMPLEX_TYPE.
 */
public interface LegacyComplexType {}
