/*
 * Reads a binary column as a stream. convert(InputStream) drains that stream fully into a Bytes
 * value and closes it. A null stream from the driver gives the shared NULL and is never read.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Bytes;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Binary values as bytes, read whole from the value's stream.
 */
public class Binary implements Converter<InputStream> {
    protected static final Binary INSTANCE = new Binary();

    protected Binary() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getBinaryStream(column));
    }

    @Override
    public RowDataMessage convert(InputStream object) throws SQLException {
        // The stream is opened by try-with-resources only inside the supplier, which runs after
        // the null check, so a null stream is never read or closed. An IOException is rethrown as
        // SQLException to fit the Converter signature.
        return convert(object, () -> {
            try (InputStream stream = object) {
                return new Bytes(stream.readAllBytes());
            } catch (IOException exception) {
                throw new SQLException(exception);
            }
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.BYTES;
    }
}
