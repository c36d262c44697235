/*
 * Reads an INTEGER column as a boxed Integer, with SQL NULL passed on as a null argument. A
 * present value is wrapped in Int32, and type() reports INT32.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Int32;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Integer implements Converter<java.lang.Integer> {
    protected static final Integer INSTANCE = new Integer();

    protected Integer() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        // The primitive getter gives a default value for SQL NULL, so wasNull tells the two apart.
        int value = rs.getInt(column);
        // A stored 0 gives Int32(0); a NULL also reads as 0, but wasNull is true, so null is
        // passed instead.
        return convert(rs.wasNull() ? null : value);
    }

    @Override
    public RowDataMessage convert(java.lang.Integer object) throws SQLException {
        return convert(object, () -> new Int32(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.INT32;
    }
}
