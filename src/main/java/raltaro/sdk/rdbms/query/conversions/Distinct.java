package raltaro.sdk.rdbms.query.conversions;

/**
 * A DISTINCT value is sent as the string form the driver gives its base value.
 */
public class Distinct extends Char {
}
