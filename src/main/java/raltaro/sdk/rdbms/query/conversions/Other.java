package raltaro.sdk.rdbms.query.conversions;

/**
 * A driver-specific (OTHER) value, such as a UUID, JSON or an interval, is sent as its string form.
 */
public class Other extends Char {
}
