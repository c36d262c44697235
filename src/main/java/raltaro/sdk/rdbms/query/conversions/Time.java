/*
 * Reads a TIME column and builds a model Date from its epoch milliseconds, split into whole
 * seconds and a nanosecond remainder.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A time of day on 1970-01-01, as seconds and nanos since the epoch. No offset is set.
 */
public class Time implements Converter<java.sql.Time> {
    protected static final Time INSTANCE = new Time();

    protected Time() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getTime(column));
    }

    @Override
    public RowDataMessage convert(java.sql.Time object) throws SQLException {
        return convert(object, () -> {
            long millis = object.getTime();
            // floorDiv and floorMod keep the nanos between 0 and 999,999,999 for times before the
            // epoch: -1500 ms gives -2 seconds and 500,000,000 nanos.
            raltaro.sdk.rdbms.query.models.Date date = new raltaro.sdk.rdbms.query.models.Date(Math.floorDiv(millis, 1000L));
            // The cast applies to a remainder below 1000, so multiplying by a million stays inside
            // int range; 45,296,789 ms gives 789,000,000 nanos.
            date.setNanos((int) Math.floorMod(millis, 1000L) * 1_000_000);
            return date;
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.DATE;
    }
}
