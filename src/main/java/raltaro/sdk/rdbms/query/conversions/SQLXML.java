/*
 * Reads an XML column with getSQLXML and sends its text through the shared Char converter, so it
 * arrives as a string message. type() reports STRING to match.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An XML value as its text.
 */
public class SQLXML implements Converter<java.sql.SQLXML> {
    protected static final SQLXML INSTANCE = new SQLXML();

    protected SQLXML() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getSQLXML(column));
    }

    @Override
    public RowDataMessage convert(java.sql.SQLXML object) throws SQLException {
        // getString is called inside the supplier, only when the message is built.
        return convert(object, () -> Char.INSTANCE.convert(object.getString()));
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.STRING;
    }
}
