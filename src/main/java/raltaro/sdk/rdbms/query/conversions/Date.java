package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A date as the seconds of its midnight, as Timestamp reads its values: no offset is set.
 */
public class Date implements Converter<java.sql.Date> {
    protected static final Date INSTANCE = new Date();

    protected Date() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getDate(column));
    }

    @Override
    public RowDataMessage convert(java.sql.Date object) throws SQLException {
        // floorDiv keeps dates before 1970 on their own midnight.
        return convert(object, () -> new raltaro.sdk.rdbms.query.models.Date(Math.floorDiv(object.getTime(), 1000L)));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.DATE;
    }
}
