package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Character values as strings. The other character types and those sent as their string form
 * extend it.
 */
public class Char implements Converter<String> {
    protected static final Char INSTANCE = new Char();

    protected Char() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getString(column));
    }

    @Override
    public RowDataMessage convert(String object) throws SQLException {
        return convert(object, () -> new raltaro.sdk.rdbms.query.models.String(object));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.STRING;
    }
}
