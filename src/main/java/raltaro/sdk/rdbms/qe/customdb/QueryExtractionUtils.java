package raltaro.sdk.rdbms.qe.customdb;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers for query log extraction.
 */
public final class QueryExtractionUtils {

    /**
     * yyyy-MM-dd HH:mm:ss.SSS z. A zone abbreviation that several zones share is read as the one
     * of the QUERY_EXTRACTION help's example, so "IST" is India Standard Time.
     */
    private static final DateTimeFormatter TIMESTAMP_FORMAT = new DateTimeFormatterBuilder()
            .appendPattern("uuuu-MM-dd HH:mm:ss.SSS ")
            .appendZoneText(TextStyle.SHORT, Set.of(ZoneId.of("Asia/Kolkata")))
            .toFormatter(Locale.ENGLISH)
            .withResolverStyle(ResolverStyle.STRICT);

    private static final DateTimeFormatter DATE_FORMAT =
            DateTimeFormatter.ofPattern("uuuu-MM-dd").withResolverStyle(ResolverStyle.STRICT);

    private QueryExtractionUtils() {
    }

    /**
     * Reads a time given as yyyy-MM-dd HH:mm:ss.SSS z (e.g. 2020-01-01 05:30:00.000 IST) or as
     * yyyy-MM-dd, which is the start of that day in UTC. The whole text must match one format.
     *
     * @throws ConnectorException when the text is in neither format
     */
    public static Date getDate(String text) throws ConnectorException {
        try {
            return Date.from(ZonedDateTime.parse(text, TIMESTAMP_FORMAT).toInstant());
        } catch (DateTimeParseException notATimestamp) {
            try {
                return Date.from(LocalDate.parse(text, DATE_FORMAT).atStartOfDay(ZoneOffset.UTC).toInstant());
            } catch (DateTimeParseException notADate) {
                throw new ConnectorException(SdkErrorCode.UNSUPPORTED_DATE_FORMAT, text);
            }
        }
    }
}
