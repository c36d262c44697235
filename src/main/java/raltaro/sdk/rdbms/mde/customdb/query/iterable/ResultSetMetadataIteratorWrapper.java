/*
 * Adapts a row iterator to a DbObjectIterator: hasNext and close pass straight through, and next
 * reads a row and hands it to the factory method that matches mdType. mdType is fixed at
 * construction, so one wrapper builds objects of one kind only, returned as Object and cast by
 * ResultSetMetadataIterable.
 */
package raltaro.sdk.rdbms.mde.customdb.query.iterable;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.rdbms.mde.base.enums.MDType;
import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.customdb.query.ResultSetDbObjectConstructorFactory;
import raltaro.sdk.rdbms.mde.customdb.query.ResultSetMetadata;

/**
 * Builds one object of the MDType's kind from each row, through the constructor factory. A row the
 * factory cannot read ends the iteration with a RuntimeException that carries the reason.
 */
public class ResultSetMetadataIteratorWrapper extends DbObjectIterable.DbObjectIterator<Object> {
    private final MDType mdType;
    private final ResultSetIterator iterator;
    private final ResultSetDbObjectConstructorFactory factory;

    public ResultSetMetadataIteratorWrapper(MDType mdType, ResultSetIterator iterator,
                                            ResultSetDbObjectConstructorFactory factory) {
        this.mdType = mdType;
        this.iterator = iterator;
        this.factory = factory;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        // Exceptions from iterator.next() pass through unwrapped; only an ExtractionException from
        // the factory is wrapped below.
        ResultSetMetadata row = iterator.next();
        try {
            return create(row);
        } catch (ExtractionException e) {
            // Closing first releases the row source before the exception leaves, so a caller that
            // stops iterating on the error does not leave it open.
            iterator.close();
            // The message names the MDType rather than the query, e.g. COLUMN, with the factory's
            // reason.
            throw new RuntimeException(SdkErrorCode.METADATA_QUERY_FAILED.getDescription(mdType, e.getMessage()), e);
        }
    }

    private Object create(ResultSetMetadata row) throws ExtractionException {
        switch (mdType) {
            case CATALOG: return factory.createCatalog(row);
            case SCHEMA: return factory.createSchema(row);
            case TABLE: return factory.createTable(row);
            case VIEW: return factory.createView(row);
            case SYNONYM: return factory.createSynonym(row);
            case COLUMN: return factory.createColumn(row);
            case PK: return factory.createPrimaryKey(row);
            case FK: return factory.createForeignKey(row);
            case INDEX: return factory.createIndex(row);
            case FUNCTION: return factory.createFunction(row);
            case FUNCTION_DEF: return factory.createFunctionColumn(row);
            // Reached only for an MDType constant that has no case above.
            default: throw new IllegalStateException("Unknown MDType " + mdType);
        }
    }

    @Override
    public void close() {
        iterator.close();
    }
}
