package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to Char, so LONGVARCHAR values convert as CHAR values do.
 */
public class LongVarChar extends Char {
}
