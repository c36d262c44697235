package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * TINYINT, BIT and SMALLINT values as 32-bit integers. Some drivers hand a BIT over as a Boolean
 * (PostgreSQL reports its boolean type as BIT), which gives 1 or 0.
 */
public class Bit extends Integer {
    protected static final Bit INSTANCE = new Bit();

    protected Bit() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        if (rs.getObject(column) instanceof java.lang.Boolean bit) {
            return convert(bit ? 1 : 0);
        }
        return super.convert(rs, column);
    }
}
