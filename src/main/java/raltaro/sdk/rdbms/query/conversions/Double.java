/*
 * Reads a DOUBLE column as a boxed Double, with SQL NULL passed on as a null argument. A present
 * value is wrapped in the model Double, and type() reports DOUBLE.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Double implements Converter<java.lang.Double> {
    protected static final Double INSTANCE = new Double();

    protected Double() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        // The primitive getter gives a default value for SQL NULL, so wasNull tells the two apart.
        double value = rs.getDouble(column);
        // wasNull reports on the last column read, so it has to follow getDouble directly.
        return convert(rs.wasNull() ? null : value);
    }

    @Override
    public RowDataMessage convert(java.lang.Double object) throws SQLException {
        return convert(object, () -> new raltaro.sdk.rdbms.query.models.Double(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.DOUBLE;
    }
}
