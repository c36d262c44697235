/*
 * Converts a JDBC array into the model Array by walking the array's own result set and converting
 * each element with a TypeConverter built from that result set's metadata and this converter's
 * factory. The array is freed once reading ends, whether or not conversion succeeds.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class Array implements Converter<java.sql.Array> {
    private final ConverterFactory converterFactory;

    public Array(ConverterFactory converterFactory) {
        this.converterFactory = converterFactory;
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getArray(column));
    }

    @Override
    public RowDataMessage convert(java.sql.Array object) throws SQLException {
        return convert(object, () -> {
            raltaro.sdk.rdbms.query.models.Array array = new raltaro.sdk.rdbms.query.models.Array();
            try (ResultSet resultSet = object.getResultSet()) {
                ResultSetMetaData metaData = resultSet.getMetaData();
                TypeConverter converter = new TypeConverter(metaData, converterFactory);
                // Each row of the array result set holds the index in column 1 and the value in column 2
                while (resultSet.next()){
                    array.add(converter.convert(resultSet, 2));
                }
            } finally {
                // Freeing in finally releases driver resources even when an element conversion
                // throws; the array object is unusable after this.
                object.free();
            }
            return array;
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.ARRAY;
    }
}
