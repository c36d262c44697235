package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to NChar, so NVARCHAR values convert as NCHAR values do.
 */
public class NVarChar extends NChar {
}
