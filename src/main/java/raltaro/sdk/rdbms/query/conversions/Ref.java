/*
 * Converts a SQL REF by dereferencing it with getObject and converting the referenced value as a
 * struct through a new Struct converter that shares this factory. The result is reported as a
 * STRUCT type.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Ref implements Converter<java.sql.Ref> {
    private final ConverterFactory converterFactory;

    protected Ref(ConverterFactory converterFactory) {
        this.converterFactory = converterFactory;
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        return convert(rs.getRef(column));
    }

    @SuppressWarnings("DataFlowIssue")
    @Override
    public RowDataMessage convert(java.sql.Ref object) throws SQLException {
        return convert(object, () -> {
            // The cast expects the referenced value to be a java.sql.Struct; any other object
            // raises ClassCastException.
            java.sql.Struct struct = (java.sql.Struct) object.getObject();
            return new Struct(converterFactory).convert(struct);
        });
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.STRUCT;
    }
}
