package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to Char, so VARCHAR values convert as CHAR values do.
 */
public class VarChar extends Char {
}
