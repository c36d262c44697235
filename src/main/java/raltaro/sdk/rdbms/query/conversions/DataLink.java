/*
 * Turns a DATALINK column into a string message. The ResultSet overload reads it with getURL and
 * passes the URL to the value overload, which converts its toString through the shared Char
 * converter.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A DATALINK value as its URL string, as Struct sends URL attributes.
 */
public class DataLink implements Converter<URL> {
    protected static final DataLink INSTANCE = new DataLink();

    protected DataLink() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getURL(column));
    }

    @Override
    public RowDataMessage convert(URL object) throws SQLException {
        // The supplier is a lambda, so toString runs only when the two-argument convert invokes
        // it.
        return convert(object, () -> Char.INSTANCE.convert(object.toString()));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.STRING;
    }
}
