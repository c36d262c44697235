package raltaro.sdk.rdbms.query.conversions.exceptions;

/**
 * No converter exists for a JDBC type code or for the class of a struct attribute. Unchecked, as
 * the factory that throws it declares nothing.
 */
public class ConversionNotImplementedException extends RuntimeException {
    public ConversionNotImplementedException(String message) {
        super(message);
    }
}
