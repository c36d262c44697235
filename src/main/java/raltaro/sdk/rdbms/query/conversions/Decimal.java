/*
 * Converts DECIMAL values to the model BigDecimal through one shared instance whose protected
 * constructor lets Numeric extend it.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Decimal implements Converter<BigDecimal> {
    protected static final Decimal INSTANCE = new Decimal();

    protected Decimal() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        // getBigDecimal already returns null for SQL NULL, so no wasNull check is needed here.
        return convert(rs.getBigDecimal(column));
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public RowDataMessage convert(BigDecimal object) throws SQLException {
        return convert(object, () -> new raltaro.sdk.rdbms.query.models.BigDecimal(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.BIGDECIMAL;
    }
}
