package raltaro.sdk.rdbms.mde.customdb.query;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.rdbms.mde.base.util.ColumnUtil;
import raltaro.sdk.rdbms.mde.base.util.FunctionUtil;
import raltaro.sdk.rdbms.mde.base.util.normalizer.CustomMDENormalizer;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDESettings;
import raltaro.sdk.rdbms.mde.models.Column;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.ColumnType;
import raltaro.sdk.rdbms.mde.models.DataLocation;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalog;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalogId;
import raltaro.sdk.rdbms.mde.models.ForeignKey;
import raltaro.sdk.rdbms.mde.models.Function;
import raltaro.sdk.rdbms.mde.models.FunctionColumn;
import raltaro.sdk.rdbms.mde.models.FunctionId;
import raltaro.sdk.rdbms.mde.models.Index;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.PrimaryKey;
import raltaro.sdk.rdbms.mde.models.Schema;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.Table;
import raltaro.sdk.rdbms.mde.models.TableId;
import raltaro.sdk.rdbms.mde.models.TableIndexingInfo;
import raltaro.sdk.rdbms.mde.models.TableType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * This class constructs database metadata objects (catalogs, schemas, tables, views, columns, keys, indexes,
 * functions and synonyms) by reading data from a corresponding row in a result set of a query
 * (by using an instance of class {@link ResultSetMetadata}).
 */
public class ResultSetDbObjectConstructorFactory {
    // The metadata extraction scanner settings.
    private final CustomMDESettings mdeSettings;

    // The data source-specific object name normalizer.
    private final CustomMDENormalizer normalizer;

    /**
     * Either map may be replaced through its setter at any time; later calls read the current
     * reference.
     */
    private Map<ColumnId, TableIndexingInfo> columnPropertyMap;
    /**
     * Must not be null when createFunction runs, since that method calls getOrDefault on it
     * without a check.
     */
    private Map<FunctionId, List<FunctionColumn>> functionSignatureMap;


    /**
     * Constructor of this factory.
     *
     * @param parameters Metadata extraction scanner settings.
     */
    public ResultSetDbObjectConstructorFactory(CustomMDEParameters parameters) {
        // Starts with empty maps, so columns get no indexing info and signatures get a null column
        // list until the setters supply data.
        this(parameters, new HashMap<>(), new HashMap<>());
    }

    /**
     * The maps are stored as given, so later changes the caller makes to them are seen by this
     * factory.
     */
    public ResultSetDbObjectConstructorFactory(CustomMDEParameters parameters, Map<ColumnId, TableIndexingInfo> columnPropertyMap,
                                               Map<FunctionId, List<FunctionColumn>> functionSignatureMap) {
        this.mdeSettings = parameters.getSettings();
        this.normalizer = parameters.getNormalizer();
        this.columnPropertyMap = columnPropertyMap;
        this.functionSignatureMap = functionSignatureMap;
    }

    /**
     * reassign map
     * @param columnPropertyMap
     */
    public void setColumnPropertyMap(Map<ColumnId, TableIndexingInfo> columnPropertyMap) {
        this.columnPropertyMap = columnPropertyMap;
    }

    /**
     * reassign map
     * @param functionSignatureMap
     */
    public void setFunctionSignatureMap(Map<FunctionId, List<FunctionColumn>> functionSignatureMap) {
        this.functionSignatureMap = functionSignatureMap;
    }

    /**
     * Creates a database catalog object.
     *
     * @param rsMetadata The result set reader object.
     * @return Database catalog object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public DatabaseCatalog createCatalog(ResultSetMetadata rsMetadata) throws ExtractionException {
        return new DatabaseCatalog(
                new DatabaseCatalogId(new Name(rsMetadata.getCatalog()))
        );
    }

    /**
     * Creates a schema object
     * @param rsMetadata The result set reader object
     * @return A database schema object
     * @throws ExtractionException If an error occurred while creating the object
     */
    public Schema createSchema(ResultSetMetadata rsMetadata) throws ExtractionException {
        SchemaId id;
        // A multipart database reads both catalog and schema columns; single-part goes through
        // getSchema, which may return the catalog column instead.
        if (mdeSettings.isMultipartDatabase()) {
            id = new SchemaId(new Name(rsMetadata.getCatalog()), new Name(rsMetadata.getSchema()));
        } else { // single-part DB
            id = new SchemaId(new Name(getSchema(rsMetadata)));
        }

        return new Schema(id);
    }

    /**
     * Creates a table object.
     *
     * @param rsMetadata The result set reader object.
     * @return Table object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public Table createTable(ResultSetMetadata rsMetadata) throws ExtractionException {
        String tableTypeStr = rsMetadata.getTableType();
        // The raw type string is kept as the name and the normalized type is stored beside it, so
        // both survive.
        TableType.NormalizedType normalizedTableType = normalizer.normalizeTableType(tableTypeStr);
        TableType tableType = new TableType();
        tableType.setName(tableTypeStr);
        tableType.setNormalized(normalizedTableType);

        return createTable(rsMetadata, tableType);
    }

    /**
     * Creates a view object.
     *
     * @param rsMetadata The result set reader object.
     * @return View object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public Table createView(ResultSetMetadata rsMetadata) throws ExtractionException {
        TableType tableType = new TableType();
        String ddl = rsMetadata.getViewCreateSql();
        tableType.setName(rsMetadata.getViewType());
        // Forcing VIEW makes getTableName read the view name column rather than the table name
        // column.
        tableType.setNormalized(TableType.NormalizedType.VIEW);

        Table table = createTable(rsMetadata, tableType);

        // A null DDL is stored as null. For example, with a limit of 1000, a 1500-character DDL
        // keeps its first 1000 characters.
        if (ddl != null && ddl.length() > mdeSettings.getMaxSqlStatementSize()) {
            ddl = ddl.substring(0, mdeSettings.getMaxSqlStatementSize());
        }
        table.setDdl(ddl);

        return table;
    }

    /**
     * Creates a table object.
     *
     * @param rsMetadata The result set reader object.
     * @param tableType The type of the table.
     * @return Table object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    protected Table createTable(ResultSetMetadata rsMetadata, TableType tableType) throws ExtractionException {
        String catalog = getCatalog(rsMetadata);
        TableId id;
        // An empty catalog is treated like null, giving a two-part id; only single-part databases
        // always get null from getCatalog.
        if (StringUtils.isNotEmpty(catalog)) {
            id = new TableId(new Name(catalog), new Name(getSchema(rsMetadata)), new Name(getTableName(tableType, rsMetadata)));
        } else {
            id = new TableId(new Name(getSchema(rsMetadata)), new Name(getTableName(tableType, rsMetadata)));
        }

        Table tableObj = new Table(id);
        tableObj.setSourceComment(rsMetadata.getRemarks());
        tableObj.setType(tableType);
        // Owner and data location are set only when the result set has those columns, so missing
        // columns leave them unset rather than failing.
        if (rsMetadata.hasTableOwner()) {
            tableObj.setOwner(rsMetadata.getTableOwner());
        }
        if (rsMetadata.hasDataLocation()) {
            String original = rsMetadata.getDataLocation();
            DataLocation normalized = normalizer.normalizeDataLocation(original);
            tableObj.setDataLocation(normalized);
        }
        return tableObj;
    }

    /**
     * Creates a column object.
     *
     * @param rsMetadata The result set reader object.
     * @return Column object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public Column createColumn(ResultSetMetadata rsMetadata) throws ExtractionException {
        Column columnObj = new Column(
                ColumnUtil.createColumnId(getCatalog(rsMetadata), getSchema(rsMetadata), rsMetadata.getTableName(), rsMetadata.getColumnName())
        );
        columnObj.setPosition(rsMetadata.getOrdinalPosition());
        columnObj.setSourceComment(rsMetadata.getRemarks());
        // keep the type name and column definition as reported by the data source
        ColumnType colType = new ColumnType();
        colType.setName(rsMetadata.getTypeName());
        colType.setDefinition(rsMetadata.getColumnDef());
        // for standard data types, normalize
        String dataTypeStr = rsMetadata.getDataType();
        // When the data type is null or empty, the normalized type is left unset; the type name
        // and definition are still kept.
        if (StringUtils.isNotEmpty(dataTypeStr)) {
            ColumnType.NormalizedType normalizedType = normalizer.normalizeColumnType(dataTypeStr);
            colType.setNormalized(normalizedType);
        }
        columnObj.setType(colType);
        columnObj.setNullable(rsMetadata.getIsNullable());
        // The lookup matches only if the id built here equals the key the map was filled with.
        if(columnPropertyMap != null && columnPropertyMap.containsKey(columnObj.getId())) {
            columnObj.setIndexingInfo(columnPropertyMap.get(columnObj.getId()));
        }

        return columnObj;
    }

    /**
     * Create a primary key object.
     *
     * @param rsMetadata The result set reader object.
     * @return Primary key object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public PrimaryKey createPrimaryKey(ResultSetMetadata rsMetadata) throws ExtractionException {
        return new PrimaryKey(
                ColumnUtil.createColumnId(getCatalog(rsMetadata),getSchema(rsMetadata), rsMetadata.getTableName(), rsMetadata.getColumnName())
        );
    }

    /**
     * Creates a foreign key object.
     *
     * @param rsMetadata The result set reader object.
     * @return Foreign key object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public ForeignKey createForeignKey(ResultSetMetadata rsMetadata) throws ExtractionException {
        // The column, which refers to another.
        ColumnId colId;
        // The column, which is referred to by foreign key.
        ColumnId referencedColId;

        // Foreign key ids read the FK_* and PK_* columns directly, so the single-part catalog and
        // schema rules of getCatalog and getSchema don't apply here.
        colId = ColumnUtil.createColumnId(
                rsMetadata.getFKCatalog(),
                rsMetadata.getFKSchema(),
                rsMetadata.getFKTable(),
                rsMetadata.getFKColumn()
        );

        referencedColId = ColumnUtil.createColumnId(
                rsMetadata.getPKCatalog(),
                rsMetadata.getPKSchema(),
                rsMetadata.getPKTable(),
                rsMetadata.getPKColumn()
        );

        return new ForeignKey(
            colId,
            referencedColId
        );
    }

    /**
     * Creates an Index object.
     *
     * @param rsMetadata The result set reader object.
     * @return Index object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public Index createIndex(ResultSetMetadata rsMetadata) throws ExtractionException {
        return new Index(
                ColumnUtil.createColumnId(getCatalog(rsMetadata), getSchema(rsMetadata), rsMetadata.getTableName(), rsMetadata.getColumnName())
        );
    }

    /**
     * Creates a function object.
     *
     * @param rsMetadata The result set reader object.
     * @return Function object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public Object createFunction(ResultSetMetadata rsMetadata) throws ExtractionException {
        // This id must be built the same way as in createFunctionColumn, including the system ID,
        // so the signature lookup below finds that function's columns.
        FunctionId id = FunctionUtil.createFunctionId(getCatalog(rsMetadata), getSchema(rsMetadata), rsMetadata.getFunctionName());
        if (rsMetadata.hasFunctionId()) {
            // Use the procedure/function's system ID, if available.
            id.setSystemId(rsMetadata.getFunctionID());
        }
        // With no entry for the id, buildSignature receives a null column list.
        String signature = FunctionUtil.buildSignature(id.getName().getOriginal(), functionSignatureMap.getOrDefault(id, null));
        Function function = new Function(id);
        function.setSourceComment(FunctionUtil.buildSourceComment(rsMetadata.getFunctionDefinition(), rsMetadata.getRemarks()));
        function.addSignature(signature);
        // Runs after the signature was built from the original name, and may overwrite the id name
        // with part of that signature.
        createFunctionName(rsMetadata, signature, function);
        return function;
    }

    /**
     * createFunctionName is used to set the name for user defined functions (UDF) and procedures.
     * When a function ID is present, the name is taken from the signature without its first token;
     * if nothing remains after the first token, the name is left unchanged.
     * Otherwise the function name from the result set is used.
     */
    public void createFunctionName(ResultSetMetadata rsMetadata, String signature, Function function) throws ExtractionException {
        String function_name = rsMetadata.getFunctionName();
        if (rsMetadata.hasFunctionId()) {
            if (StringUtils.isNotBlank(signature)) {
                // Splitting on runs of whitespace and dropping the first token: "A  B C" gives "B
                // C", while "A" gives "" and the name stays unchanged.
                String[] valuesInArray = signature.split("\\s+");
                String res = String.join(" ", Arrays.copyOfRange(valuesInArray, 1, valuesInArray.length));
                if (StringUtils.isNotBlank(res)) {
                    function.getId().setName(new Name(res));
                }
            }
        } else {
            // Without a function ID, the name is reset to the function name column.
            function.getId().setName(new Name(function_name));
        }
    }

    /**
     * Creates a function column object.
     *
     * @param rsMetadata The result set reader object.
     * @return Function column object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public FunctionColumn createFunctionColumn(ResultSetMetadata rsMetadata) throws ExtractionException {
        FunctionId id = FunctionUtil.createFunctionId(getCatalog(rsMetadata), getSchema(rsMetadata), rsMetadata.getFunctionName());
        if (rsMetadata.hasFunctionId()) {
            // Use the procedure/function's system ID, if available.
            id.setSystemId(rsMetadata.getFunctionID());
        }

        FunctionColumn.IOType ioType = FunctionUtil.getColumnIOType(rsMetadata.getFunctionColumnType());
        return new FunctionColumn(
                id, rsMetadata.getFunctionColumnName(), ioType, rsMetadata.getFunctionColumnDataTypeName()
        );
    }

    /**
     * Creates a synonym object.
     *
     * @param rsMetadata The result set reader object.
     * @return Table object.
     * @throws ExtractionException If an error occurred while creating the object.
     */
    public Table createSynonym(ResultSetMetadata rsMetadata) throws ExtractionException {
        TableType tableType = new TableType();
        // The type name is the enum constant's name, not a value read from the source.
        tableType.setName(TableType.NormalizedType.SYNONYM.name());
        tableType.setNormalized(TableType.NormalizedType.SYNONYM);

        String synonymCatalog = rsMetadata.getSynonymCatalog();
        String baseTableCatalog = rsMetadata.getSynonymBaseTableCatalog();
        TableId synonymId;
        // The synonym and its base table each choose a two- or three-part id from their own
        // catalog value; the multipart setting is not consulted.
        if (StringUtils.isNotEmpty(synonymCatalog)) {
            synonymId =
                    new TableId(new Name(synonymCatalog), new Name(rsMetadata.getSynonymSchema()), new Name(rsMetadata.getSynonymName()));
        } else {
            synonymId =
                    new TableId(new Name(rsMetadata.getSynonymSchema()), new Name(rsMetadata.getSynonymName()));
        }
        Table synonym = new Table(synonymId);
        synonym.setSourceComment(rsMetadata.getRemarks());
        synonym.setType(tableType);
        TableId baseTableId;
        if (StringUtils.isNotEmpty(baseTableCatalog)) {
            baseTableId =
                    new TableId(new Name(baseTableCatalog), new Name(rsMetadata.getSynonymBaseTableSchema()), new Name(rsMetadata.getSynonymBaseTableName()));
        } else {
            baseTableId =
                    new TableId(new Name(rsMetadata.getSynonymBaseTableSchema()),  new Name(rsMetadata.getSynonymBaseTableName()));
        }
        synonym.setBaseTable(baseTableId);

        return synonym;
    }

    /**
     * Get table name for a table or view
     *
     * @param tableType Type of the table, we want the name for
     * @param rsMetadata The result set reader object
     * @return Table name
     * @throws ExtractionException If missing a required column
     */
    protected String getTableName(TableType tableType, ResultSetMetadata rsMetadata) throws ExtractionException {
        // Any table whose normalized type is VIEW reads the view name column, including tables
        // whose reported type the normalizer maps to VIEW.
        if (tableType.getNormalized() == TableType.NormalizedType.VIEW) {
            return rsMetadata.getViewName();
        }
        return rsMetadata.getTableName();
    }

    /**
     * Get the "schema" name for an object.
     * For a multi-part name database, it is the content of result set field "schema";
     * for a single-part name database, it is the content of result set field "schema" or "catalog",
     * depending on whether a database "schema" or "catalog" level exists.
     *
     * @param rsMetadata The result set reader object
     * @return The object schema
     * @throws ExtractionException If missing a required column
     */
    protected String getSchema(ResultSetMetadata rsMetadata) throws ExtractionException {
        // In a single-part database with a catalog level, the catalog column fills the schema part
        // of every id.
        if (!mdeSettings.isMultipartDatabase() && mdeSettings.hasCatalogSupport()) {
            // the schema object of a single-part name DB with a "catalog" level is the catalog
            return rsMetadata.getCatalog();
        }
        else {
            return rsMetadata.getSchema();
        }
    }

    /**
     * Get the "catalog" name for an object.
     * For a multi-part name database, it is the content of result set field "catalog";
     * for a single-part name database it is always 'null'.
     *
     * @param rsMetadata The result set reader object
     * @return The object catalog
     * @throws ExtractionException If missing a required column
     */
    protected String getCatalog(ResultSetMetadata rsMetadata) throws ExtractionException{
        if (mdeSettings.isMultipartDatabase()) {
            return rsMetadata.getCatalog();
        }
        else {
            // Returning null makes createTable build two-part ids for every single-part database.
            return null;
        }
    }

}
