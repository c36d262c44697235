package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to NChar, so LONGNVARCHAR values convert as NCHAR values do.
 */
public class LongNVarChar extends NChar {
}
