/*
 * Reads a TIMESTAMP WITH TIMEZONE column as an OffsetDateTime and turns it into a Date model that
 * holds the UTC instant as epoch seconds and nanoseconds, plus the original offset in minutes. The
 * ResultSet path uses the shared Timestamp converter if the driver raises an SQLException, and
 * that result carries no offset.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.time.OffsetDateTime;

import org.apache.log4j.Logger;

public class TimestampWithTimeZone implements Converter<OffsetDateTime> {

    private static final Logger LOGGER = Logger.getLogger(TimestampWithTimeZone.class.getName());

    protected static final TimestampWithTimeZone INSTANCE = new TimestampWithTimeZone();

    protected TimestampWithTimeZone() {
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int index) throws SQLException {
        try {
            return convert(rs.getObject(index, OffsetDateTime.class));
        } catch (SQLException exception) {
            LOGGER.warn("Failed to convert TIMESTAMP WITH TIMEZONE to time.OffsetDateTime. Falling back on java.sql.Timestamp.");
            return Timestamp.INSTANCE.convert(rs, index);
        }
    }

    @Override
    public RowDataMessage convert(OffsetDateTime object) throws SQLException {
        return convert(object, () -> {
            // toInstant folds the offset into UTC, so the offset survives only in the separate
            // minutes field set below.
            Instant instant = object.toInstant();
            raltaro.sdk.rdbms.query.models.Date date = new raltaro.sdk.rdbms.query.models.Date(instant.getEpochSecond());
            date.setNanos(instant.getNano());
            // Integer division truncates toward zero: -03:30 is -12600 seconds, which gives -210
            // minutes.
            date.setTimezoneOffsetMinutes(object.getOffset().getTotalSeconds() / 60);
            return date;
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.DATE;
    }
}
