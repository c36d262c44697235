/*
 * Reads a column as a java.sql.Blob and copies its whole content into a Bytes value; a null Blob
 * gives the shared NULL.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Bytes;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Binary large objects as bytes, read whole.
 */
public class Blob implements Converter<java.sql.Blob> {
    protected static final Blob INSTANCE = new Blob();

    protected Blob() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getBlob(column));
    }

    /**
     * The content is read in a single getBytes call over the Blob's full length. The supplier runs
     * only after the null check, so the Blob is never null inside it.
     */
    @Override
    public RowDataMessage convert(java.sql.Blob object) throws SQLException {
        // Blob positions are 1-based.
        return convert(object, () -> new Bytes(object.getBytes(1, (int) object.length())));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.BYTES;
    }
}
