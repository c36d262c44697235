/*
 * Turns a boolean column into a Bool value, or into the shared NULL for SQL NULL. The ResultSet
 * overload detects NULL and passes null on to the object overload, whose null check then picks
 * NULL.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Bool;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Boolean implements Converter<java.lang.Boolean> {
    protected static final Boolean INSTANCE = new Boolean();

    protected Boolean() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        // The primitive getter gives a default value for SQL NULL, so wasNull tells the two apart.
        boolean value = rs.getBoolean(column);
        // wasNull reports on the last value read, so it must follow getBoolean directly, before
        // any other getter is called on the row.
        return convert(rs.wasNull() ? null : value);
    }

    @Override
    public RowDataMessage convert(java.lang.Boolean object) throws SQLException {
        return convert(object, () -> new Bool(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.BOOL;
    }
}
