/*
 * Wraps one result set at a time and turns named columns into strings, parsed ints or nullable
 * Booleans. setResultSet must run before any getter, because the label set it builds is what has
 * and getString check; QueryRSIterator calls it on each next. Labels are upper-cased once, so each
 * lookup compares against the constant's name, and the constants used here are all upper case.
 */
package raltaro.sdk.rdbms.mde.customdb.query;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_COLUMN;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_FK_COLUMN;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_FUNCTION_COLUMN;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_OBJECT_NAME;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_SYNONYM;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_TABLE;
import raltaro.sdk.rdbms.mde.customdb.query.RSColumnNameConstants.DB_VIEW;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Reads the columns that RSColumnNameConstants names from the current row of a query's result set.
 * Column labels match in any letter case. A getter whose column the result set lacks throws
 * ExtractionException; the has* methods tell whether an optional column is there.
 */
public class ResultSetMetadata {
    /**
     * The result set the getters read from; its cursor is moved by the caller, never here.
     */
    private ResultSet resultSet;
    /**
     * Upper-cased labels of resultSet's columns, rebuilt only when a different result set is set.
     */
    private Set<String> labels;

    /**
     * Points the reader at a result set; the caller moves it from row to row.
     */
    public void setResultSet(ResultSet resultSet) throws SQLException {
        // Identity check: being handed the same result set on every row skips re-reading its
        // metadata; labels change only when another query's result set arrives.
        if (resultSet == this.resultSet) {
            return;
        }
        // Metadata is read before either field changes, so a failing getMetaData leaves the
        // previous result set and labels in place.
        ResultSetMetaData metaData = resultSet.getMetaData();
        Set<String> columnLabels = new HashSet<>();
        // JDBC columns are numbered from 1, so the loop runs from 1 to getColumnCount inclusive.
        for (int i = 1; i <= metaData.getColumnCount(); i++) {
            // Locale.ROOT keeps the match independent of the default locale; e.g. a label
            // "table_name" becomes "TABLE_NAME" and matches DB_TABLE.TABLE_NAME.
            columnLabels.add(metaData.getColumnLabel(i).toUpperCase(Locale.ROOT));
        }
        this.resultSet = resultSet;
        this.labels = columnLabels;
    }

    private boolean has(Enum<?> column) {
        // Needs setResultSet to have run first; labels is null until then.
        return labels.contains(column.name());
    }

    private String getString(Enum<?> column) throws ExtractionException {
        // Checking the label first reports an absent column as MISSING_RESULT_SET_COLUMN instead
        // of a driver-specific SQLException.
        if (!has(column)) {
            throw new ExtractionException(SdkErrorCode.MISSING_RESULT_SET_COLUMN, null, column.name());
        }
        try {
            // Reads by label from the row the cursor is on; a SQL NULL comes back as null.
            return resultSet.getString(column.name());
        } catch (SQLException e) {
            // Any SQLException while reading, such as from a closed result set, is reported with
            // the same error code as a missing column.
            throw new ExtractionException(SdkErrorCode.MISSING_RESULT_SET_COLUMN, e, column.name());
        }
    }

    public String getCatalog() throws ExtractionException {
        return getString(DB_OBJECT_NAME.CATALOG);
    }

    public String getSchema() throws ExtractionException {
        return getString(DB_OBJECT_NAME.SCHEMA);
    }

    public String getTableName() throws ExtractionException {
        return getString(DB_TABLE.TABLE_NAME);
    }

    public String getTableType() throws ExtractionException {
        return getString(DB_TABLE.TABLE_TYPE);
    }

    public String getRemarks() throws ExtractionException {
        return getString(DB_TABLE.REMARKS);
    }

    /**
     * Optional columns: callers test the has* method before the getter, since the getter throws
     * when the query leaves the column out.
     */
    public boolean hasTableOwner() {
        return has(DB_TABLE.TABLE_OWNER);
    }

    public String getTableOwner() throws ExtractionException {
        return getString(DB_TABLE.TABLE_OWNER);
    }

    public boolean hasDataLocation() {
        return has(DB_TABLE.DATA_LOCATION);
    }

    public String getDataLocation() throws ExtractionException {
        return getString(DB_TABLE.DATA_LOCATION);
    }

    public String getViewName() throws ExtractionException {
        return getString(DB_VIEW.VIEW_NAME);
    }

    public String getViewType() throws ExtractionException {
        return getString(DB_VIEW.VIEW_TYPE);
    }

    public String getViewCreateSql() throws ExtractionException {
        return getString(DB_VIEW.VIEW_CREATE_STATEMENT);
    }

    public String getColumnName() throws ExtractionException {
        return getString(DB_COLUMN.COLUMN_NAME);
    }

    public String getDataType() throws ExtractionException {
        return getString(DB_COLUMN.DATA_TYPE);
    }

    public String getTypeName() throws ExtractionException {
        return getString(DB_COLUMN.TYPE_NAME);
    }

    /**
     * A null position reads as 0.
     */
    public int getOrdinalPosition() throws ExtractionException {
        String position = getString(DB_COLUMN.ORDINAL_POSITION);
        // Example: " 3 " gives 3. A value that is not an integer makes Integer.parseInt throw
        // NumberFormatException, which is not an ExtractionException.
        return position == null ? 0 : Integer.parseInt(position.trim());
    }

    public String getColumnDef() throws ExtractionException {
        return getString(DB_COLUMN.COLUMN_DEFAULT);
    }

    /**
     * "YES" or "NO" as JDBC reports it; anything else (e.g. "") is unknown, null.
     */
    public Boolean getIsNullable() throws ExtractionException {
        String nullable = getString(DB_COLUMN.IS_NULLABLE);
        // equalsIgnoreCase on a null argument returns false, so a NULL column falls through both
        // tests to null.
        if ("YES".equalsIgnoreCase(nullable)) {
            return true;
        }
        if ("NO".equalsIgnoreCase(nullable)) {
            return false;
        }
        return null;
    }

    public String getFKCatalog() throws ExtractionException {
        return getString(DB_FK_COLUMN.FK_CATALOG);
    }

    public String getFKSchema() throws ExtractionException {
        return getString(DB_FK_COLUMN.FK_SCHEMA);
    }

    public String getFKTable() throws ExtractionException {
        return getString(DB_FK_COLUMN.FK_TABLE);
    }

    public String getFKColumn() throws ExtractionException {
        return getString(DB_FK_COLUMN.FK_COLUMN);
    }

    public String getPKCatalog() throws ExtractionException {
        return getString(DB_FK_COLUMN.PK_CATALOG);
    }

    public String getPKSchema() throws ExtractionException {
        return getString(DB_FK_COLUMN.PK_SCHEMA);
    }

    public String getPKTable() throws ExtractionException {
        return getString(DB_FK_COLUMN.PK_TABLE);
    }

    public String getPKColumn() throws ExtractionException {
        return getString(DB_FK_COLUMN.PK_COLUMN);
    }

    public String getFunctionName() throws ExtractionException {
        return getString(DB_FUNCTION_COLUMN.FUNCTION_NAME);
    }

    public boolean hasFunctionId() {
        return has(DB_FUNCTION_COLUMN.FUNCTION_ID);
    }

    public String getFunctionID() throws ExtractionException {
        return getString(DB_FUNCTION_COLUMN.FUNCTION_ID);
    }

    public String getFunctionDefinition() throws ExtractionException {
        return getString(DB_FUNCTION_COLUMN.FUNCTION_DEFINITION);
    }

    public String getFunctionColumnName() throws ExtractionException {
        return getString(DB_FUNCTION_COLUMN.ARG_NAME);
    }

    /**
     * "in", "out", "in/out" or "return".
     */
    public String getFunctionColumnType() throws ExtractionException {
        return getString(DB_FUNCTION_COLUMN.ARG_TYPE);
    }

    public String getFunctionColumnDataTypeName() throws ExtractionException {
        return getString(DB_FUNCTION_COLUMN.TYPE_NAME);
    }

    public String getSynonymCatalog() throws ExtractionException {
        return getString(DB_SYNONYM.SYNONYM_CATALOG);
    }

    public String getSynonymSchema() throws ExtractionException {
        return getString(DB_SYNONYM.SYNONYM_SCHEMA);
    }

    public String getSynonymName() throws ExtractionException {
        return getString(DB_SYNONYM.SYNONYM_NAME);
    }

    public String getSynonymBaseTableCatalog() throws ExtractionException {
        return getString(DB_SYNONYM.TABLE_CATALOG);
    }

    public String getSynonymBaseTableSchema() throws ExtractionException {
        return getString(DB_SYNONYM.TABLE_SCHEMA);
    }

    public String getSynonymBaseTableName() throws ExtractionException {
        return getString(DB_SYNONYM.TABLE_NAME);
    }
}
