/*
 * Reads a ROWID column with getRowId and sends the driver's byte form of it as a Bytes message,
 * reporting BYTES as its type.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Bytes;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;

/**
 * A row id as its bytes.
 */
public class RowID implements Converter<RowId> {
    protected static final RowID INSTANCE = new RowID();

    protected RowID() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getRowId(column));
    }

    @Override
    public RowDataMessage convert(RowId object) throws SQLException {
        // getBytes runs inside the supplier, so it is called only when the two-argument convert
        // asks for the message.
        return convert(object, () -> new Bytes(object.getBytes()));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.BYTES;
    }
}
