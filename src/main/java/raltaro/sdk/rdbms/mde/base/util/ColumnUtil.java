package raltaro.sdk.rdbms.mde.base.util;

import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.TableId;

import org.apache.commons.lang3.StringUtils;

public class ColumnUtil {

    /**
     * A null or empty catalog gives a column of a two-part (schema, table) id; otherwise the table
     * id has three parts.
     */
    public static ColumnId createColumnId(String catalog, String schema, String table, String column) {
        TableId tableId = StringUtils.isNotEmpty(catalog)
                ? new TableId(new Name(catalog), new Name(schema), new Name(table))
                : new TableId(new Name(schema), new Name(table));
        return new ColumnId(tableId, new Name(column));
    }
}
