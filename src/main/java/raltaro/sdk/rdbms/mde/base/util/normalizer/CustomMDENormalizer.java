package raltaro.sdk.rdbms.mde.base.util.normalizer;

import raltaro.sdk.rdbms.mde.models.ColumnType;
import raltaro.sdk.rdbms.mde.models.DataLocation;
import raltaro.sdk.rdbms.mde.models.TableType;

import java.sql.JDBCType;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Maps the table types, data types and data locations a source reports onto the SDK's normalised
 * ones. A connector whose source names them otherwise overrides the methods it needs.
 */
public class CustomMDENormalizer {
    private static final Map<String, ColumnType.NormalizedType> COLUMN_TYPES = new HashMap<>();

    static {
        put(ColumnType.NormalizedType.STRING, "CHAR", "CHARACTER", "VARCHAR", "CHARACTER VARYING", "NCHAR", "NVARCHAR",
                "LONGVARCHAR", "LONGNVARCHAR", "TEXT", "CLOB", "NCLOB", "STRING");
        put(ColumnType.NormalizedType.INTEGER, "TINYINT", "SMALLINT", "INT", "INTEGER", "BIGINT");
        put(ColumnType.NormalizedType.DECIMAL, "DECIMAL", "NUMERIC", "NUMBER");
        put(ColumnType.NormalizedType.FLOAT, "REAL", "FLOAT", "DOUBLE", "DOUBLE PRECISION");
        put(ColumnType.NormalizedType.BOOLEAN, "BOOLEAN", "BIT");
        put(ColumnType.NormalizedType.DATE, "DATE");
        put(ColumnType.NormalizedType.TIME, "TIME", "TIME WITHOUT TIME ZONE", "TIME WITH TIME ZONE",
                "TIME_WITH_TIMEZONE");
        put(ColumnType.NormalizedType.TIMESTAMP, "TIMESTAMP", "TIMESTAMP WITHOUT TIME ZONE",
                "TIMESTAMP WITH TIME ZONE", "TIMESTAMP_WITH_TIMEZONE", "DATETIME");
        put(ColumnType.NormalizedType.BINARY, "BINARY", "VARBINARY", "LONGVARBINARY", "BLOB", "BYTEA");
        put(ColumnType.NormalizedType.ARRAY, "ARRAY");
        put(ColumnType.NormalizedType.STRUCT, "STRUCT");
    }

    private static void put(ColumnType.NormalizedType type, String... names) {
        for (String name : names) {
            COLUMN_TYPES.put(name, type);
        }
    }

    /**
     * Views and materialised views are VIEW; synonyms and aliases SYNONYM; base, system, temporary,
     * partitioned, foreign and external tables TABLE; anything else OTHER.
     */
    public TableType.NormalizedType normalizeTableType(String tableType) {
        String type = StringUtils.upperCase(StringUtils.trimToEmpty(tableType), Locale.ROOT);
        if (type.endsWith("VIEW")) {
            return TableType.NormalizedType.VIEW;
        }
        if (type.equals("SYNONYM") || type.equals("ALIAS")) {
            return TableType.NormalizedType.SYNONYM;
        }
        if (type.endsWith("TABLE") || type.endsWith("TEMPORARY")) {
            return TableType.NormalizedType.TABLE;
        }
        return TableType.NormalizedType.OTHER;
    }

    /**
     * Takes a standard SQL or JDBC type name, with or without its length or precision, or a
     * java.sql.Types number; anything else is OTHER.
     */
    public ColumnType.NormalizedType normalizeColumnType(String dataType) {
        String type = dataType.trim();
        if (type.matches("-?\\d+")) {
            try {
                type = JDBCType.valueOf(Integer.parseInt(type)).getName();
            } catch (IllegalArgumentException e) {
                return ColumnType.NormalizedType.OTHER;
            }
        }
        type = type.replaceAll("\\(.*?\\)", "").replaceAll("\\s+", " ").trim().toUpperCase(Locale.ROOT);
        return COLUMN_TYPES.getOrDefault(type, ColumnType.NormalizedType.OTHER);
    }

    /**
     * INTERNAL or EXTERNAL in any letter case; anything else leaves the location unknown (null).
     */
    public DataLocation normalizeDataLocation(String dataLocation) {
        String location = StringUtils.upperCase(StringUtils.trimToEmpty(dataLocation), Locale.ROOT);
        for (DataLocation value : DataLocation.values()) {
            if (value.name().equals(location)) {
                return value;
            }
        }
        return null;
    }
}
