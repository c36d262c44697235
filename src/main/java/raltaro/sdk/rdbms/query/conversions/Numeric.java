/*
 * NUMERIC converter that inherits all Decimal behaviour unchanged.
 */
package raltaro.sdk.rdbms.query.conversions;

public class Numeric extends Decimal {
}
