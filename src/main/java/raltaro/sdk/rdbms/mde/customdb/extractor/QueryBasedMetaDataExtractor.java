/*
 * Extracts database metadata by running a configured query per metadata type. Each getter checks
 * whether the settings support that type. If so, it wraps a QueryRSIterator over the query from
 * the extraction arguments in a ResultSetMetadataIteratorWrapper, which uses a shared
 * ResultSetDbObjectConstructorFactory to turn rows into model objects. getColumns and getFunctions
 * first load key and index properties or function signatures and hand them to that factory before
 * returning their iterables. Builder and the public constructors fill in defaults for the
 * statement factory, result set metadata and constructor factory.
 */
package raltaro.sdk.rdbms.mde.customdb.extractor;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.rdbms.mde.base.enums.MDType;
import raltaro.sdk.rdbms.mde.base.iterables.ChainIterator;
import raltaro.sdk.rdbms.mde.base.iterables.NoopIterable;
import raltaro.sdk.rdbms.mde.base.iterables.filter.FilteredExtractionFilter;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;
import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.customdb.query.ResultSetDbObjectConstructorFactory;
import raltaro.sdk.rdbms.mde.customdb.query.ResultSetMetadata;
import raltaro.sdk.rdbms.mde.customdb.query.iterable.QueryRSIterator;
import raltaro.sdk.rdbms.mde.customdb.query.iterable.ResultSetIterator;
import raltaro.sdk.rdbms.mde.customdb.query.iterable.ResultSetMetadataIterable;
import raltaro.sdk.rdbms.mde.customdb.query.iterable.ResultSetMetadataIteratorWrapper;
import raltaro.sdk.rdbms.mde.models.Column;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalog;
import raltaro.sdk.rdbms.mde.models.ForeignKey;
import raltaro.sdk.rdbms.mde.models.Function;
import raltaro.sdk.rdbms.mde.models.FunctionColumn;
import raltaro.sdk.rdbms.mde.models.Index;
import raltaro.sdk.rdbms.mde.models.PrimaryKey;
import raltaro.sdk.rdbms.mde.models.Schema;
import raltaro.sdk.rdbms.mde.models.Table;
import raltaro.sdk.util.jdbc.connection.DefaultConnection;
import raltaro.sdk.util.jdbc.statement.DefaultStatementFactory;
import raltaro.sdk.util.jdbc.statement.interfaces.StatementFactory;

import java.util.ArrayList;
import java.util.Objects;

public class QueryBasedMetaDataExtractor extends AbstractMetadataExtractor<QueryBasedExtractionArguments> {
    private final StatementFactory statementFactory;
    private final ResultSetMetadata resultSetMetadata;
    private final ResultSetDbObjectConstructorFactory resultSetDbObjectConstructorFactory;

    /**
     * Uses a new DefaultConnection and DefaultStatementFactory built from the parameters, plus a
     * fresh ResultSetMetadata and constructor factory.
     */
    public QueryBasedMetaDataExtractor(CustomMDEParameters parameters, QueryBasedExtractionArguments extractionArgs) {
        this(parameters, extractionArgs,
                new DefaultStatementFactory(new DefaultConnection(parameters)),
                new ResultSetMetadata(),
                new ResultSetDbObjectConstructorFactory(parameters)
        );
    }

    /**
     * Same defaults, except the caller supplies the constructor factory, which later receives the
     * column property and signature maps.
     */
    public QueryBasedMetaDataExtractor(CustomMDEParameters parameters,
                                       QueryBasedExtractionArguments extractionArgs,
                                       ResultSetDbObjectConstructorFactory resultSetDbObjectConstructorFactory) {

        this(parameters, extractionArgs,
                new DefaultStatementFactory(new DefaultConnection(parameters)),
                new ResultSetMetadata(),
                resultSetDbObjectConstructorFactory);
    }

    /**
     * The public constructors and Builder all end here; the three collaborators are stored as
     * given.
     */
    private QueryBasedMetaDataExtractor(CustomMDEParameters parameters, QueryBasedExtractionArguments extractionArgs,
                                        StatementFactory statementFactory,
                                        ResultSetMetadata resultSetMetadata,
                                        ResultSetDbObjectConstructorFactory resultSetDbObjectConstructorFactory

    ) {
        super(parameters, extractionArgs);
        this.statementFactory = statementFactory;
        this.resultSetMetadata = resultSetMetadata;
        this.resultSetDbObjectConstructorFactory = resultSetDbObjectConstructorFactory;
    }

    @Override
    public DbObjectIterable<Schema> getFilterNames() throws ExtractionException {
        // Always throws, so callers cannot obtain filter names from this extractor.
        throw new ExtractionException("Filter extraction not supported.");
    }

    @Override
    public FilteredExtractionFilter getSchemaFilter() {
        // No schema filter is offered; callers receive null.
        return null;
    }

    @Override
    public DbObjectIterable<DatabaseCatalog> getCatalogs() throws ExtractionException {
        // Catalogs are gated by hasCatalogSupport rather than by an MDType, and lack of support
        // yields an empty iterable instead of an error.
        if (!super.settings.hasCatalogSupport()) {
            return new NoopIterable<>();
        }

        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.CATALOG));
    }

    @Override
    public DbObjectIterable<Schema> getSchemas() throws ExtractionException {
        if (!super.settings.isSupportedMDType(MDType.SCHEMA)) {
            return new NoopIterable<>();
        }

        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.SCHEMA));
    }

    @Override
    public DbObjectIterable<Table> getTables() throws ExtractionException {
        // Tables, views and synonyms each come from their own query and are chained in that order
        // into one iterable. For example, with only VIEW and SYNONYM supported, all views are
        // returned before any synonym.
        ArrayList<ResultSetMetadataIteratorWrapper> its = new ArrayList<>();
        if (super.settings.isSupportedMDType(MDType.TABLE)) {
            its.add(getResultSetIteratorWrapper(MDType.TABLE));
        }
        if (super.settings.isSupportedMDType(MDType.VIEW)) {
            its.add(getResultSetIteratorWrapper(MDType.VIEW));
        }
        if (super.settings.isSupportedMDType(MDType.SYNONYM)) {
            its.add(getResultSetIteratorWrapper(MDType.SYNONYM));
        }
        // With none of the three supported, the result is a NoopIterable rather than an empty
        // chain.
        if (its.isEmpty()) {
            return new NoopIterable<>();
        }
        ResultSetMetadataIteratorWrapper[] iterators = its.toArray(new ResultSetMetadataIteratorWrapper[its.size()]);
        return new ResultSetMetadataIterable<>(new ChainIterator<>(iterators));
    }

    @Override
    public DbObjectIterable<Column> getColumns() throws ExtractionException {
        if (!super.settings.isSupportedMDType(MDType.COLUMN)) {
            return new NoopIterable<>();
        }

        // Keys and indexes are extracted and handed to the factory before the column iterable is
        // created, so the factory holds them when column rows are turned into Column objects.
        this.extractColumnProperties();
        resultSetDbObjectConstructorFactory.setColumnPropertyMap(this.getColumnProperties());
        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.COLUMN));
    }

    @Override
    public DbObjectIterable<Function> getFunctions() throws ExtractionException {
        if (!super.settings.isSupportedMDType(MDType.FUNCTION_DEF)) {
            return new NoopIterable<>();
        }

        // Function parameter rows from the FUNCTION_DEF query are read to the end here to build
        // the signature map. That map reaches the factory before the FUNCTION iterable is
        // returned. Support is checked only for FUNCTION_DEF.
        DbObjectIterable<FunctionColumn> funColumnIterable =
                new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.FUNCTION_DEF));
        this.initFunctionSignatureMap(funColumnIterable.iterator());
        resultSetDbObjectConstructorFactory.setFunctionSignatureMap(this.getFunctionSignatureMap());

        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.FUNCTION));
    }

    /**
     * Declared protected in the base class but public here. The support check is repeated so
     * direct callers also get an empty iterable for an unsupported type.
     */
    @Override
    public DbObjectIterable<PrimaryKey> getPrimaryKeys() throws ExtractionException {
        if (!super.settings.isSupportedMDType(MDType.PK)) {
            return new NoopIterable<>();
        }

        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.PK));
    }

    @Override
    public DbObjectIterable<ForeignKey> getForeignKeys() throws ExtractionException {
        if (!super.settings.isSupportedMDType(MDType.FK)) {
            return new NoopIterable<>();
        }

        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.FK));
    }

    @Override
    public DbObjectIterable<Index> getIndexes() throws ExtractionException {
        if (!super.settings.isSupportedMDType(MDType.INDEX)) {
            return new NoopIterable<>();
        }

        return new ResultSetMetadataIterable<>(getResultSetIteratorWrapper(MDType.INDEX));
    }

    /**
     * Every wrapper shares the single constructor factory, so maps set on it by getColumns or
     * getFunctions apply to all later wrappers.
     */
    private ResultSetMetadataIteratorWrapper getResultSetIteratorWrapper(MDType mdType) {
        return new ResultSetMetadataIteratorWrapper(mdType,
                getResultSetIterator(mdType), resultSetDbObjectConstructorFactory);
    }

    private ResultSetIterator getResultSetIterator(MDType mdType) {
        // The query text comes from the extraction arguments per MDType; mdType.name() is passed
        // alongside it, e.g. "TABLE" for MDType.TABLE.
        String query = extractionArguments.getMDQuery(mdType);
        return new QueryRSIterator(query, mdType.name(), getStatementFactory(), resultSetMetadata);
    }

    public StatementFactory getStatementFactory() {
        return statementFactory;
    }

    /**
     * Builder with optional collaborators; any left unset get the same defaults as the
     * two-argument constructor when build runs.
     */
    public static class Builder {
        private final CustomMDEParameters parameters;
        private final QueryBasedExtractionArguments extractionArguments;
        private StatementFactory statementFactory;
        private ResultSetMetadata resultSetMetadata;
        private ResultSetDbObjectConstructorFactory resultSetDbObjectConstructorFactory;

        public Builder(CustomMDEParameters parameters, QueryBasedExtractionArguments extractionArgs) {
            this.parameters = parameters;
            this.extractionArguments = extractionArgs;
        }

        private StatementFactory getStatementFactory() {
            // The supplier runs only when no factory was set, so each such build creates a new
            // DefaultConnection.
            return Objects.requireNonNullElseGet(statementFactory,
                    () -> new DefaultStatementFactory(new DefaultConnection(parameters)));
        }

        public Builder setStatementFactory(StatementFactory statementFactory) {
            this.statementFactory = statementFactory;
            return this;
        }

        private ResultSetMetadata getResultSetMetadata() {
            return Objects.requireNonNullElseGet(resultSetMetadata, ResultSetMetadata::new);
        }

        public Builder setResultSetMetadata(ResultSetMetadata resultSetMetadata) {
            this.resultSetMetadata = resultSetMetadata;
            return this;
        }

        private ResultSetDbObjectConstructorFactory getResultSetDbObjectConstructorFactory() {
            return Objects.requireNonNullElseGet(resultSetDbObjectConstructorFactory,
                    () -> new ResultSetDbObjectConstructorFactory(parameters));
        }

        public Builder setResultSetDbObjectConstructorFactory(
                ResultSetDbObjectConstructorFactory dbObjectConstructorFactory
        ) {
            this.resultSetDbObjectConstructorFactory = dbObjectConstructorFactory;
            return this;
        }

        /**
         * Each build call resolves the defaults again, so two builds without a set statement
         * factory get separate connections.
         */
        public QueryBasedMetaDataExtractor build() {
            return new QueryBasedMetaDataExtractor(parameters, extractionArguments, getStatementFactory(),
                    getResultSetMetadata(), getResultSetDbObjectConstructorFactory()
            );
        }
    }
}
