/*
 * Converts SQL BIGINT values to the model Int64 through one shared instance.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Int64;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BigInt implements Converter<Long> {
    protected static final BigInt INSTANCE = new BigInt();

    protected BigInt() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        long value = rs.getLong(column);
        // getLong yields 0 for SQL NULL, so wasNull separates a stored 0 from NULL, which is
        // passed on as null.
        return convert(rs.wasNull() ? null : value);
    }

    @Override
    public RowDataMessage convert(Long object) throws SQLException {
        return convert(object, () -> new Int64(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.INT64;
    }
}
