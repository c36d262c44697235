package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to Binary, so LONGVARBINARY values convert as BINARY values do.
 */
public class LongVarBinary extends Binary {
}
