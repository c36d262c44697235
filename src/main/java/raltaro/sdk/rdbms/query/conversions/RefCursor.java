package raltaro.sdk.rdbms.query.conversions;

/**
 * A REF_CURSOR value is sent as its string form, the name of the cursor.
 */
public class RefCursor extends Char {
}
