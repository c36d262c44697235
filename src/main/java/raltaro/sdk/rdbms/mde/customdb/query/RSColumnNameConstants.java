package raltaro.sdk.rdbms.mde.customdb.query;

/**
 * The constants in this class represent the names of columns within result sets of the queries
 * submitted by the connector to the data source.
 */
public class RSColumnNameConstants {
    /** The names of columns in the result set for the schemas query. */
    public static enum DB_OBJECT_NAME {
        /**
         * Each constant name is the column name read for the schemas query, so renaming a constant
         * changes which column is expected.
         */
        CATALOG, SCHEMA
    }

    /** The names of columns in the result set for the tables query. */
    public static enum DB_TABLE {
        TABLE_NAME, TABLE_TYPE, REMARKS, TABLE_OWNER, DATA_LOCATION
    }

    /** The names of columns in the result set for the views query. */
    public static enum DB_VIEW {
        VIEW_NAME, VIEW_TYPE, VIEW_CREATE_STATEMENT
    }

    /** The names of columns in the result set for the database columns query. */
    public static enum DB_COLUMN {
        /**
         * Both DATA_TYPE and TYPE_NAME are listed: one may be normalized while the other keeps the
         * source's spelling.
         */
        COLUMN_NAME, DATA_TYPE, TYPE_NAME, ORDINAL_POSITION, COLUMN_DEFAULT, REMARKS, IS_NULLABLE
    }

    /** The names of columns in the result set for the primary keys query. */
    public static enum DB_PK_COLUMN {
        PK_NAME
    }

    /** The names of columns in the result set for the foreign keys query. */
    public static enum DB_FK_COLUMN {
        FK_CATALOG, FK_SCHEMA, FK_TABLE, FK_COLUMN, PK_CATALOG, PK_SCHEMA, PK_TABLE, PK_COLUMN
    }

    /** The names of columns in the result set for the stored functions and procedures query. */
    public static enum DB_FUNCTION_COLUMN {
        /**
         * REMARKS and TYPE_NAME also appear in other enums; each is a separate constant of its own
         * enum type.
         */
        FUNCTION_NAME, ARG_NAME, TYPE_NAME, ARG_TYPE, ARG_DEF, REMARKS, FUNCTION_ID, FUNCTION_DEFINITION
    }

    /** The names of columns in the result set for the synonyms query. */
    public static enum DB_SYNONYM {
        SYNONYM_CATALOG, SYNONYM_SCHEMA, SYNONYM_NAME, TABLE_CATALOG, TABLE_SCHEMA, TABLE_NAME, REMARKS
    }
}
