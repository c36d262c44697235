/*
 * Builds one converter per result column from the metadata column types, then sends each column
 * read to its converter by the same 1-based JDBC index.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

public class TypeConverter {
    private final ArrayList<Converter<?>> converters;

    public TypeConverter(ResultSetMetaData metadata, ConverterFactory converterFactory) throws SQLException {
        // The capacity matches the column count, and list position i - 1 holds the converter for
        // column i.
        converters = new ArrayList<>(metadata.getColumnCount());
        for (int i = 1; i <= metadata.getColumnCount(); i++) {
            Converter<?> converter = converterFactory.getConverter(metadata.getColumnType(i));
            converters.add(converter);
        }
    }

    public RowDataMessage convert(ResultSet rs, int index) throws SQLException {
        // A JDBC index of 0 or one above the column count has no entry and throws
        // IndexOutOfBoundsException.
        return converters.get(index - 1).convert(rs, index);
    }

    public Projection.DataType dataTypeFor(int index) {
        return converters.get(index - 1).type();
    }
}
