package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to Float: REAL is single precision, so it converts as FLOAT does.
 */
public class Real extends Float {
}
