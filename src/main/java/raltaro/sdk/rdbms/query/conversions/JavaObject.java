package raltaro.sdk.rdbms.query.conversions;

/**
 * A JAVA_OBJECT value is sent as the string form the driver gives it.
 */
public class JavaObject extends Char {
}
