/*
 * Converts a column of type NULL. Both overloads return the Converter's NULL message without
 * reading the result set or the value, and type() reports NULL.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;

/**
 * A column of type NULL holds nothing but NULL.
 */
public class Null implements Converter<Object> {
    protected static final Null INSTANCE = new Null();

    protected Null() { }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) {
        return NULL;
    }

    @Override
    public RowDataMessage convert(Object object) {
        return NULL;
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.NULL;
    }
}
