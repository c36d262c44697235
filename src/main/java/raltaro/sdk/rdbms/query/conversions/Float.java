/*
 * Reads a FLOAT column as a boxed Float, with SQL NULL passed on as a null argument. A present
 * value is wrapped in the model Float, and type() reports FLOAT.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Float implements Converter<java.lang.Float> {
    protected static final Float INSTANCE = new Float();

    protected Float() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        // The primitive getter gives a default value for SQL NULL, so wasNull tells the two apart.
        float value = rs.getFloat(column);
        // wasNull reports on the last column read, so it has to follow getFloat directly.
        return convert(rs.wasNull() ? null : value);
    }

    @Override
    public RowDataMessage convert(java.lang.Float object) throws SQLException {
        return convert(object, () -> new raltaro.sdk.rdbms.query.models.Float(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.FLOAT;
    }
}
