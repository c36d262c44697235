package raltaro.sdk.rdbms.mde.base.constants;

/**
 * The column labels of the result sets that JDBC's DatabaseMetaData calls return.
 */
public class JdbcColumnLabelConstants {
    /** The columns of DatabaseMetaData.getFunctions. */
    public enum DB_FUNCTION_COLUMN {
        FUNCTION_CAT, FUNCTION_SCHEM, FUNCTION_NAME, REMARKS, FUNCTION_TYPE, SPECIFIC_NAME
    }
}
