package raltaro.sdk.rdbms.query.conversions;

/**
 * Adds nothing to Binary, so VARBINARY values convert as BINARY values do.
 */
public class VarBinary extends Binary {
}
