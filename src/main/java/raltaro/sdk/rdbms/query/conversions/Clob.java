/*
 * Turns a character large object column into a String value by reading its character stream in
 * chunks through the buffer given to the constructor. A null Clob gives the shared NULL. The
 * buffer is held in a field, so converters that share one array must not read at the same time.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.io.IOException;
import java.io.Reader;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads a character large object into a string through the char buffer its factory shares.
 */
public class Clob implements Converter<java.sql.Clob> {
    /**
     * Reused on every call; its length sets the most characters a single read takes.
     */
    private final char[] buffer;

    protected Clob(char[] buffer) {
        this.buffer = buffer;
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getClob(column));
    }

    @Override
    public RowDataMessage convert(java.sql.Clob object) throws SQLException {
        return convert(object, () -> new raltaro.sdk.rdbms.query.models.String(read(object)));
    }

    /**
     * Only the count each read returns is appended, so characters left in the buffer from an
     * earlier, longer read never reach the text. The reader is closed even on failure, and an
     * IOException becomes an SQLException.
     */
    private String read(java.sql.Clob clob) throws SQLException {
        StringBuilder text = new StringBuilder();
        try (Reader reader = clob.getCharacterStream()) {
            int count;
            while ((count = reader.read(buffer)) != -1) {
                text.append(buffer, 0, count);
            }
        } catch (IOException exception) {
            throw new SQLException(exception);
        }
        return text.toString();
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.STRING;
    }
}
