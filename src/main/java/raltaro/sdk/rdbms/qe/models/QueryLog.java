/*
 * Holds one query log entry in final fields and turns it into the protobuf QueryLog that
 * QueryExtractionStream wraps into a response. toProto fails when the query text is missing. It
 * sets each optional field only when that field is non-null, so absent values stay unset in the
 * message.
 */
package raltaro.sdk.rdbms.qe.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import com.google.protobuf.Timestamp;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One statement of the source's query log. Only the query text is required.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class QueryLog implements Streamable<raltaro.sdk.rdbms.grpc.qle.QueryLog> {
    private final String queryText;
    private final String userName;
    private final Date startTime;
    /**
     * The schema that unqualified names in the query refer to.
     */
    private final SchemaId defaultSchema;

    public QueryLog(String queryText, String userName, Date startTime, SchemaId defaultSchema) {
        this.queryText = queryText;
        this.userName = userName;
        this.startTime = startTime;
        this.defaultSchema = defaultSchema;
    }

    @Override
    public raltaro.sdk.rdbms.grpc.qle.QueryLog toProto() throws ConversionException {
        // Protobuf setters reject null strings, so a missing text is reported as a
        // ConversionException rather than failing inside the builder.
        if (queryText == null) {
            throw new ConversionException(SdkErrorCode.MISSING_QUERY_TEXT);
        }
        var builder = raltaro.sdk.rdbms.grpc.qle.QueryLog.newBuilder().setQueryText(queryText);
        // A null user name leaves the field unset, so the message never carries a null.
        if (userName != null) {
            builder.setUserName(userName);
        }
        if (startTime != null) {
            // Milliseconds are split into whole seconds and nanos. floorDiv and floorMod keep the
            // nanos non-negative for times before 1970: -1500 ms gives -2 seconds and 500,000,000
            // nanos.
            long millis = startTime.getTime();
            builder.setStartTime(Timestamp.newBuilder()
                    .setSeconds(Math.floorDiv(millis, 1000))
                    .setNanos(Math.floorMod(millis, 1000) * 1_000_000));
        }
        // The default schema is converted through its own toProto.
        if (defaultSchema != null) {
            builder.setDefaultSchema(defaultSchema.toProto());
        }
        return builder.build();
    }
}
