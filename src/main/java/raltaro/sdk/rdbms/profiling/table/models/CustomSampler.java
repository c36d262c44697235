/*
 * Samples rows from a JDBC result set for one requested table, turning each row into a list of
 * strings while building per-column summaries and hiding the values of redacted columns. consume
 * must run first on a result set: it calls resolveSchema, which checks every result column against
 * the requested catalog, schema, table and column names and records an index-to-Column mapping,
 * and only then reads rows through map. map relies on that mapping and throws for any index it
 * lacks, so using the sampler as a JDBI RowMapper also depends on consume having resolved a result
 * set with the same column layout. toProto then packages the resolved schema, collected rows,
 * summaries and counters into a CustomTableProfilingResponse.
 */
package raltaro.sdk.rdbms.profiling.table.models;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.Row;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.profiling.dialects.Escaper;
import raltaro.sdk.rdbms.profiling.dialects.ValueStringer;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;
import org.jetbrains.annotations.NotNull;

/**
 * Serves both as the response source through toProto and as a JDBI row mapper, and holds mutable
 * sampling state for one table's rows.
 */
public class CustomSampler implements Streamable<CustomTableProfilingResponse>, RowMapper<List<String>> {
    /**
     * Starts at 1 in the two-list constructor and is replaced by the table ID in the wider
     * constructors; it becomes the response ID.
     */
    private long id;

    public long getId() {
        return this.id;
    }

    /**
     * Filled lazily by map(ResultSet, int) for readable columns and eagerly by the constructor for
     * redacted ones; as a HashMap, its values reach the response in no set order.
     */
    private final Map<Column, ColumnSummary> columnSummaries = new HashMap<>();

    public Map<Column, ColumnSummary> getColumnSummaries() {
        return this.columnSummaries;
    }

    /**
     * One inner list per result row, in result-set column order, with the redaction marker in
     * place of hidden values; consume appends here without any row limit.
     */
    private final List<List<String>> rowSamples;

    public List<List<String>> getRowSamples() {
        return this.rowSamples;
    }

    /**
     * Never measured in this class; it stays 0 until a caller sets it and is only copied into the
     * response.
     */
    private int secondsTaken;

    public int getSecondsTaken() {
        return this.secondsTaken;
    }

    public void setSecondsTaken(int secondsTaken) {
        this.secondsTaken = secondsTaken;
    }

    /**
     * Expected total row count used for hasMore, e.g. rowCount 50 with 20 rows sampled gives
     * hasMore true, and with 50 sampled gives false.
     */
    private int rowCount;

    public int getRowCount() {
        return this.rowCount;
    }

    // Columns whose values are redacted
    private final Set<Column> securitySensitive;

    /**
     * Holds only requested columns, so any result column not found here fails resolveSchema.
     */
    private final HashMap<String, Column> allColumns;

    // Map of index in RS to Column, no duplicate entries
    private final Map<Integer, Column> schema;

    /**
     * Stored in the escaper's escaped form; resolveSchema compares it case-insensitively with
     * metadata table names and substitutes it when the metadata gives an empty name.
     */
    private String tableName;

    /**
     * Escaped like the table name; for a "catalog.schema" request it holds only the part after the
     * dot.
     */
    private String schemaName;

    /**
     * Kept unescaped; it is empty when the request schema has no catalog part, which makes
     * resolveSchema ignore the driver's catalog name.
     */
    private String catalogName;

    /**
     * Base constructor: id 1 and rowCount Integer.MAX_VALUE hold until a wider constructor
     * replaces them; the redacted columns are added to a new set, so later changes to the caller's
     * list do not affect it.
     */
    public CustomSampler(List<Column> columns, List<Column> securitySensitive) {
        this.id = 1;
        this.rowSamples = new LinkedList<>();
        this.secondsTaken = 0;
        // With this default, hasMore stays true unless the sample reaches Integer.MAX_VALUE rows.
        this.rowCount = Integer.MAX_VALUE;
        this.securitySensitive = new HashSet<>();
        allColumns = new HashMap<>();
        schema = new LinkedHashMap<>();

        // Keyed by lowercase name so the columns returned by the database can be looked up whatever their case

        for (Column c : columns) {
            // Two requested names that differ only in case collapse to one entry, with the later
            // one in the list winning.
            this.allColumns.put(c.getName().toLowerCase(), c);
        }

        this.securitySensitive.addAll(securitySensitive);

        // Redacted columns get an empty summary up front, the rest are filled in by invoking map
        this.securitySensitive.forEach(c -> columnSummaries.put(c, new ColumnSummary(c)));
    }

    /**
     * Sets the response ID and the expected row count used by hasMore; the redacted list still
     * goes through the base constructor.
     */
    public CustomSampler(List<Column> columns, int rowCount, long tableID, List<Column> seclist) {
        this(columns, seclist);
        this.id = tableID;
        this.rowCount = rowCount;
    }

    /**
     * JDBI entry point; the statement context is ignored and each value is read through the index
     * mapping that consume resolved.
     */
    @Override
    public List<String> map(ResultSet rs, StatementContext ctx) throws SQLException {
        return this.map(rs);
    }


    /**
     * Builds from a request: its ID becomes the sampler ID, maxRows the hasMore limit, and its
     * table and schema names pass through escaper().
     */
    public CustomSampler(CustomTableRequest options, int maxRows) {
        this(options.getRequest().getColumns(), maxRows, options.getRequest().getId() ,options.getRequest().getRedactions());
        this.tableName = escaper().escapeTable(options.getRequest().getTable());
        if (options.getRequest().getSchema().split("\\.").length == 2) { // Catalog name is present: catalog.schema
            // E.g. "sales.public" gives catalog "sales" kept as is and schema escaped from
            // "public"; "a.b.c" splits into three parts and falls to the else branch, escaping the
            // whole string as the schema.
            this.schemaName = escaper().escapeSchema(options.getRequest().getSchema().split("\\.")[1]);
            this.catalogName = options.getRequest().getSchema().split("\\.")[0];
        } else {                                          // No catalog name
            this.schemaName = escaper().escapeSchema(options.getRequest().getSchema());
            // The empty catalog makes resolveSchema skip the driver's catalog, so the catalog
            // check cannot fail.
            this.catalogName = "";
        }
    }

    /**
     * Resolves and checks the result schema before reading any row, because map needs the index
     * mapping; it then reads every remaining row with no limit of its own, so the query must bound
     * the sample. A bad column aborts before any row is added.
     */
    public void consume(ResultSet rs) throws SQLException, ConnectorException {
        resolveSchema(rs);

        while (rs.next()) {
            rowSamples.add(map(rs, null));
        }

    }

    /**
     * hasMore is true whenever fewer rows were sampled than rowCount, e.g. 20 of 50. The parallel
     * streams collect into lists in encounter order, so schema order follows result-set indexes
     * and row order follows insertion, while summary order follows the HashMap.
     */
    @Override
    public final CustomTableProfilingResponse toProto() {
        return CustomTableProfilingResponse.newBuilder()
                .addAllSchema(
                        this.schema.values()
                                .parallelStream()
                                .map(Column::toProto) //Converting columns to response
                                .collect(Collectors.toList())
                )
                .setResponse(
                        TableProfilingResponse.newBuilder()
                                .setId(this.id)
                                .setNumberOfRowsSampled(rowSamples.size())
                                .setHasMore(this.rowSamples.size() < this.rowCount)
                                .setSecondsTaken(this.secondsTaken)
                                .addAllRowSamples(
                                        this.rowSamples
                                                .parallelStream()
                                                .map(row ->
                                                        Row.newBuilder()
                                                                .addAllValues(row)
                                                                .build() //Converting row data to response type
                                                ).collect(Collectors.toList())
                                )
                                .addAllColumnSummaries(this.columnSummaries.values()
                                        .parallelStream()
                                        .map(ColumnSummary::toProto) //Converting column summary data to response type
                                        .collect(Collectors.toList())
                                )
                ).build();
    }

    /**
     * Reads columns 1 through the metadata column count in order, so each returned list lines up
     * with the schema indexes.
     */
    private List<String> map(ResultSet rs) throws SQLException {
        List<String> row = new LinkedList<>();

        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
            row.add(map(rs, i));
        }

        return row;
    }

    /**
     * A missing mapping means consume never resolved this index; it is reported as an unchecked
     * exception naming schema, table and index. Redacted columns return the marker without reading
     * the value, so their pre-made summaries never receive values.
     */
    private String map(ResultSet rs, int i) throws SQLException {
        Column column = this.schema.get(i);

        if (column == null) {
            throw new ConnectorRuntimeException(SdkErrorCode.CUSTOM_TABLE_SAMPLING_FATAL_COLUMN_MISUNDERSTANDING, this.schemaName, this.tableName, i);
        }

        if (securitySensitive.contains(column)) {
            return redacted();
        }

        // The same string produced by the shared ValueStringer goes into both the summary and the
        // returned row.
        String value = ValueStringer.getInstance().from(rs, i);

        // A column seen for the first time gets a new summary here; later rows reuse it.
        ColumnSummary summary = columnSummaries.computeIfAbsent(column, s -> new ColumnSummary(column));

        summary.add(value);

        return value;
    }

    private String redacted() {
        return "[[HIDDEN]]";
    }

    // We should have all columns in the request advertised by the table
    // We have to take what the RS says is the schema of the arriving data and map each index to a requested column
    private void resolveSchema(ResultSet rs) throws ConnectorException, SQLException {
        ResultSetMetaData md = rs.getMetaData();

        for (int i = 1; i <= md.getColumnCount(); i++) {
            String columnName = md.getColumnName(i);
            String tableName = md.getTableName(i);
            String schemaName = md.getSchemaName(i);
            // The driver's catalog is consulted only when the request named one; otherwise the
            // value is empty and the fallback below restores the empty requested catalog, so the
            // catalog comparison passes.
            String catalogName = !this.catalogName.isEmpty() ? md.getCatalogName(i) : "";

            // The metadata does not always provide table & schema name, fall back to the requested ones
            tableName = "".equals(tableName) ? this.tableName : tableName;
            schemaName = "".equals(schemaName) ? this.schemaName : schemaName;
            catalogName = "".equals(catalogName) ? this.catalogName : catalogName;

            // Lookup is case-insensitive on the result column name; a name not in the request
            // yields null and fails the check below.
            Column column = allColumns.get(columnName.toLowerCase());

            // Every projected column must belong to the requested table and be a requested column
            if (!(this.catalogName.equalsIgnoreCase(catalogName) && this.tableName.equalsIgnoreCase(tableName) &&
                    this.schemaName.equalsIgnoreCase(schemaName))
                    || column == null) {
                // Any mismatch aborts the whole sample with a checked exception. E.g. for schema
                // "public" and table "orders", a column whose metadata table is "" falls back to
                // "orders" and passes, while one from table "customers" or named "secret" outside
                // the request throws.
                throw new ConnectorException(SdkErrorCode.CUSTOM_TABLE_SAMPLING_BAD_COLUMN, this.schemaName, this.tableName, columnName, schemaName, tableName);
            }

            // Only indexes that pass the check are stored, so a failure leaves the earlier indexes
            // already mapped.
            schema.put(i, column);
        }
    }

    /**
     * Called from the request constructor, so a subclass override runs before that subclass's own
     * fields are initialized.
     */
    @NotNull
    protected Escaper escaper() {
        return Escaper.getInstance();
    }

        /**
         * Compares every field, including the mutable samples, summaries and schema, so two
         * samplers equal before consume can differ afterwards.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CustomSampler)) return false;
            CustomSampler other = (CustomSampler) o;
            // canEqual lets a subclass refuse equality with a plain CustomSampler, which keeps
            // equals symmetric.
            if (!other.canEqual(this)) return false;
            if (this.getId() != other.getId()) return false;
            if (this.getSecondsTaken() != other.getSecondsTaken()) return false;
            if (this.getRowCount() != other.getRowCount()) return false;
            final Object this$columnSummaries = this.getColumnSummaries();
            final Object other$columnSummaries = other.getColumnSummaries();
            if (this$columnSummaries == null ? other$columnSummaries != null : !this$columnSummaries.equals(other$columnSummaries))
                return false;
            final Object this$rowSamples = this.getRowSamples();
            final Object other$rowSamples = other.getRowSamples();
            if (this$rowSamples == null ? other$rowSamples != null : !this$rowSamples.equals(other$rowSamples))
                return false;
            final Object this$securitySensitive = this.securitySensitive;
            final Object other$securitySensitive = other.securitySensitive;
            if (this$securitySensitive == null ? other$securitySensitive != null : !this$securitySensitive.equals(other$securitySensitive))
                return false;
            final Object this$allColumns = this.allColumns;
            final Object other$allColumns = other.allColumns;
            if (this$allColumns == null ? other$allColumns != null : !this$allColumns.equals(other$allColumns))
                return false;
            final Object this$schema = this.schema;
            final Object other$schema = other.schema;
            if (this$schema == null ? other$schema != null : !this$schema.equals(other$schema)) return false;
            final Object this$tableName = this.tableName;
            final Object other$tableName = other.tableName;
            if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName))
                return false;
            final Object this$schemaName = this.schemaName;
            final Object other$schemaName = other.schemaName;
            if (this$schemaName == null ? other$schemaName != null : !this$schemaName.equals(other$schemaName))
                return false;
            final Object this$catalogName = this.catalogName;
            final Object other$catalogName = other.catalogName;
            if (this$catalogName == null ? other$catalogName != null : !this$catalogName.equals(other$catalogName))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof CustomSampler;
        }

        @Override
        public int hashCode() {
            // Combines fields with multiplier 59 and uses 43 for null fields; the value changes
            // whenever samples or summaries change.
            final int PRIME = 59;
            int result = 1;
            final long $id = this.getId();
            // The long id is folded into an int by XOR of its high and low 32 bits.
            result = result * PRIME + (int) ($id >>> 32 ^ $id);
            result = result * PRIME + this.getSecondsTaken();
            result = result * PRIME + this.getRowCount();
            final Object $columnSummaries = this.getColumnSummaries();
            result = result * PRIME + ($columnSummaries == null ? 43 : $columnSummaries.hashCode());
            final Object $rowSamples = this.getRowSamples();
            result = result * PRIME + ($rowSamples == null ? 43 : $rowSamples.hashCode());
            final Object $securitySensitive = this.securitySensitive;
            result = result * PRIME + ($securitySensitive == null ? 43 : $securitySensitive.hashCode());
            final Object $allColumns = this.allColumns;
            result = result * PRIME + ($allColumns == null ? 43 : $allColumns.hashCode());
            final Object $schema = this.schema;
            result = result * PRIME + ($schema == null ? 43 : $schema.hashCode());
            final Object $tableName = this.tableName;
            result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
            final Object $schemaName = this.schemaName;
            result = result * PRIME + ($schemaName == null ? 43 : $schemaName.hashCode());
            final Object $catalogName = this.catalogName;
            result = result * PRIME + ($catalogName == null ? 43 : $catalogName.hashCode());
            return result;
        }

        /**
         * Includes every sampled row and summary, so its length grows with the sample; redacted
         * values appear only as the marker.
         */
        @Override
        public String toString() {
            return "CustomSampler(id=" + this.getId() + ", columnSummaries=" + this.getColumnSummaries() + ", rowSamples=" + this.getRowSamples() + ", secondsTaken=" + this.getSecondsTaken() + ", rowCount=" + this.getRowCount() + ", securitySensitive=" + this.securitySensitive + ", allColumns=" + this.allColumns + ", schema=" + this.schema + ", tableName=" + this.tableName + ", schemaName=" + this.schemaName + ", catalogName=" + this.catalogName + ")";
        }
    }
