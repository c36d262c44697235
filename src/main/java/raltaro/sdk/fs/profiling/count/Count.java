/*
 * JDBI SQL-object query counting the non-null values of one column, with table and column inserted
 * as raw text.
 */
package raltaro.sdk.fs.profiling.count;

import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

public interface Count {

		@SqlQuery("SELECT COUNT(<column>) FROM <table>")
		int count(@Define("table") String table, @Define("column") String column);
}
