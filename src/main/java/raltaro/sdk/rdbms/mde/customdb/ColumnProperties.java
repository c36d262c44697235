/*
 * Merges key and index facts into one TableIndexingInfo per column, so the three addAll methods
 * may run in any order and add to the same entries. A column named by several iterables ends with
 * every flag and reference they set; a column no iterable names gets no entry.
 */
package raltaro.sdk.rdbms.mde.customdb;

import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.ForeignKey;
import raltaro.sdk.rdbms.mde.models.Index;
import raltaro.sdk.rdbms.mde.models.PrimaryKey;
import raltaro.sdk.rdbms.mde.models.TableIndexingInfo;

import java.util.HashMap;

/**
 * The primary keys, foreign keys and indexes of the source, gathered by column. Each addAll call
 * reads its iterable to the end and closes it.
 */
public class ColumnProperties extends HashMap<ColumnId, TableIndexingInfo> {

    public void addAllPrimaryKeys(DbObjectIterable<PrimaryKey> primaryKeys) {
        // Try-with-resources closes the iterable even when iterating throws, so a failing row does
        // not keep the source's resources open.
        try (primaryKeys) {
            for (PrimaryKey primaryKey : primaryKeys) {
                indexingInfo(primaryKey.getColumnId()).setPrimaryKey(true);
            }
        }
    }

    public void addAllForeignKeys(DbObjectIterable<ForeignKey> foreignKeys) {
        try (foreignKeys) {
            for (ForeignKey foreignKey : foreignKeys) {
                indexingInfo(foreignKey.getColumnId()).addForeignKeyReference(foreignKey.getReferencedColumnId());
            }
        }
    }

    public void addAllIndexes(DbObjectIterable<Index> indexes) {
        try (indexes) {
            for (Index index : indexes) {
                indexingInfo(index.getColumnId()).setIndexed(true);
            }
        }
    }

    private TableIndexingInfo indexingInfo(ColumnId columnId) {
        // Creates the entry on the first fact for a column; later facts reach the same instance,
        // so a duplicate key row only sets the same flag again.
        return computeIfAbsent(columnId, __ -> new TableIndexingInfo());
    }
}
