package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Turns the value of one JDBC type into the RowData member it stands for.
 *
 * @param <T> the Java class the driver hands the value over as
 */
public interface Converter<T> {
    /**
     * What every converter gives for SQL NULL.
     */
    RowDataMessage NULL = new raltaro.sdk.rdbms.query.models.Null();

    /**
     * Reads the value of a 1-based column of the current row and converts it.
     */
    RowDataMessage convert(ResultSet rs, int index) throws SQLException;

    RowDataMessage convert(T object) throws SQLException;

    /**
     * Gives NULL for a null object, else what the supplier builds from it.
     */
    default RowDataMessage convert(T object, RowDataSupplier supplier) throws SQLException {
        if (object == null) {
            return NULL;
        }
        return supplier.get();
    }

    /**
     * The RowData member this converter produces, as a projection reports it.
     */
    Projection.DataType type();

    @FunctionalInterface
    interface RowDataSupplier {
        RowDataMessage get() throws SQLException;
    }
}
