package raltaro.sdk.rdbms.mde.customdb.extractor;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.rdbms.mde.base.iterables.filter.FilteredExtractionFilter;
import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.models.Column;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalog;
import raltaro.sdk.rdbms.mde.models.Function;
import raltaro.sdk.rdbms.mde.models.Schema;
import raltaro.sdk.rdbms.mde.models.Table;

/**
 * Reads the metadata of a source, one kind at a time; a kind the source does not have gives an
 * empty iterable.
 */
public interface MetadataExtractor {

    /**
     * The schemas offered as filter items.
     */
    DbObjectIterable<Schema> getFilterNames() throws ExtractionException;

    FilteredExtractionFilter getSchemaFilter();

    DbObjectIterable<DatabaseCatalog> getCatalogs() throws ExtractionException;

    DbObjectIterable<Schema> getSchemas() throws ExtractionException;

    /**
     * Tables, views and synonyms.
     */
    DbObjectIterable<Table> getTables() throws ExtractionException;

    DbObjectIterable<Column> getColumns() throws ExtractionException;

    DbObjectIterable<Function> getFunctions() throws ExtractionException;
}
