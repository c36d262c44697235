/*
 * Shared base for metadata extractors. It holds the parameters, settings and typed extraction
 * arguments, and collects primary keys, foreign keys and indexes into one ColumnProperties. It
 * also groups function parameter columns by FunctionId so a signature can be built per function.
 * Subclasses supply the key and index iterables, and initFunctionSignatureMap must run before
 * buildSignature or getFunctionSignatureMap give anything useful.
 */
package raltaro.sdk.rdbms.mde.customdb.extractor;

import raltaro.sdk.core.error.ExtractionException;
import raltaro.sdk.rdbms.mde.base.enums.MDType;
import raltaro.sdk.rdbms.mde.base.util.FunctionUtil;
import raltaro.sdk.rdbms.mde.customdb.ColumnProperties;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDESettings;
import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.models.ForeignKey;
import raltaro.sdk.rdbms.mde.models.FunctionColumn;
import raltaro.sdk.rdbms.mde.models.FunctionId;
import raltaro.sdk.rdbms.mde.models.Index;
import raltaro.sdk.rdbms.mde.models.PrimaryKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractMetadataExtractor<EA extends ExtractionArguments> implements MetadataExtractor {

    protected CustomMDEParameters parameters;
    protected CustomMDESettings settings;
    protected EA extractionArguments;
    protected ColumnProperties columnProperties;
    /**
     * Stays null until initFunctionSignatureMap runs.
     */
    protected Map<FunctionId, List<FunctionColumn>> functionSignatureMap;

    public AbstractMetadataExtractor(CustomMDEParameters parameters, EA arguments) {
        this.parameters = parameters;
        this.settings = parameters.getSettings();
        this.extractionArguments = arguments;
        this.columnProperties = new ColumnProperties();
    }

    /**
     * Runs primary keys, then foreign keys, then indexes, skipping each unless the settings
     * support that MDType. The results accumulate in the single ColumnProperties created by the
     * constructor.
     */
    protected void extractColumnProperties() throws ExtractionException {
        extractPrimaryKeys();
        extractForeignKeys();
        extractIndexes();
    }

    protected abstract DbObjectIterable<Index> getIndexes() throws ExtractionException;

    protected abstract DbObjectIterable<ForeignKey> getForeignKeys() throws ExtractionException;

    protected abstract DbObjectIterable<PrimaryKey> getPrimaryKeys() throws ExtractionException;

    private void extractIndexes() throws ExtractionException {
        if (this.settings.isSupportedMDType(MDType.INDEX)) {
            this.columnProperties.addAllIndexes(this.getIndexes());
        }
    }

    private void extractForeignKeys() throws ExtractionException {
        if (this.settings.isSupportedMDType(MDType.FK)) {
            this.columnProperties.addAllForeignKeys(this.getForeignKeys());
        }
    }

    private void extractPrimaryKeys() throws ExtractionException {
        if (this.settings.isSupportedMDType(MDType.PK)) {
            this.columnProperties.addAllPrimaryKeys(this.getPrimaryKeys());
        }
    }

    /**
     * Drains the iterator and groups columns by their FunctionId, keeping iterator order within
     * each group; buildSignature uses that order for return types and arguments. Each call
     * discards any earlier map.
     */
    protected void initFunctionSignatureMap(DbObjectIterable.DbObjectIterator<FunctionColumn> functionColumnIterator) {
        this.functionSignatureMap = new HashMap<>();
        while (functionColumnIterator.hasNext()) {
            FunctionColumn column = functionColumnIterator.next();
            List<FunctionColumn> columnList =
                    this.functionSignatureMap.computeIfAbsent(column.getFunctionId(), __ -> new ArrayList<>());
            columnList.add(column);
        }
    }

    /**
     * A function with no collected columns gets an empty signature; calling this before
     * initFunctionSignatureMap throws NullPointerException.
     */
    public String buildSignature(FunctionId id) {
        return FunctionUtil.buildSignature(id.getName().getOriginal(),
                this.functionSignatureMap.getOrDefault(id, null));
    }

    public ColumnProperties getColumnProperties() {
        return this.columnProperties;
    }

    public Map<FunctionId, List<FunctionColumn>> getFunctionSignatureMap() {
        return functionSignatureMap;
    }

}
