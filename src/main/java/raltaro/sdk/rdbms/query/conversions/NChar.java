/*
 * Reads the national character types with getNString and leaves the value conversion to the string
 * overload inherited from Char.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * National character values, read with getNString.
 */
public class NChar extends Char {
    /**
     * Hides Char.INSTANCE, so this instance reads with getNString.
     */
    protected static final NChar INSTANCE = new NChar();

    protected NChar() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getNString(column));
    }
}
