package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * National character large objects, read with getNClob and converted as a Clob.
 */
public class NClob extends Clob {
    protected NClob(char[] buffer) {
        super(buffer);
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getNClob(column));
    }
}
