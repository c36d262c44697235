/*
 * Reads a TIME WITH TIMEZONE column as an OffsetTime and turns it into a Date model that holds
 * epoch seconds, nanoseconds and the offset in minutes. The ResultSet path uses the shared Time
 * converter if the driver cannot supply an OffsetTime.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetTime;

import org.apache.log4j.Logger;

public class TimeWithTimezone implements Converter<OffsetTime> {

    private static final Logger LOGGER = Logger.getLogger(TimeWithTimezone.class.getName());

    protected static final TimeWithTimezone INSTANCE = new TimeWithTimezone();

    protected TimeWithTimezone() {
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int index) throws SQLException {
        try {
            // Any SQLException from this call, including one raised while building the model,
            // leads to the Time fallback, so that result carries no offset.
            return convert(rs.getObject(index, OffsetTime.class));
        } catch (SQLException exception) {
            LOGGER.warn("Failed to convert TIME WITH TIMEZONE to time.OffsetTime. Falling back on java.sql.Time.");
            return Time.INSTANCE.convert(rs, index);
        }
    }

    @Override
    public RowDataMessage convert(OffsetTime object) throws SQLException {
        return convert(object, () -> {
            // Without a date the time has no instant, so it is pinned to the epoch day:
            // 10:30+02:00 becomes 08:30Z, epoch second 30600.
            Instant instant = object.atDate(LocalDate.EPOCH).toInstant();
            raltaro.sdk.rdbms.query.models.Date date = new raltaro.sdk.rdbms.query.models.Date(instant.getEpochSecond());
            date.setNanos(instant.getNano());
            // Integer division truncates toward zero, so any leftover seconds of an offset are
            // dropped; +02:00 gives 7200 / 60 = 120.
            date.setTimezoneOffsetMinutes(object.getOffset().getTotalSeconds() / 60);
            return date;
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.DATE;
    }
}
