/*
 * Reads a TIMESTAMP column through getTimestamp and turns it into a Date model of whole epoch
 * seconds plus nanoseconds, with no offset set.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Timestamp implements Converter<java.sql.Timestamp> {

    protected static final Timestamp INSTANCE = new Timestamp();

    protected Timestamp() {
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int index) throws SQLException {
        return convert(rs.getTimestamp(index));
    }

    @Override
    public RowDataMessage convert(java.sql.Timestamp object) throws SQLException {
        return convert(object, () -> {
            // floorDiv rounds toward negative infinity so that the non-negative nanos add up:
            // -1500 ms gives -2 s plus 500000000 ns, where plain division would give -1 s.
            long seconds = Math.floorDiv(object.getTime(), 1000L);
            // getNanos holds the whole fractional second, so the millisecond part of getTime is
            // not added a second time.
            int nanos = object.getNanos();
            raltaro.sdk.rdbms.query.models.Date date = new raltaro.sdk.rdbms.query.models.Date(seconds);
            date.setNanos(nanos);
            return date;
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.DATE;
    }
}
