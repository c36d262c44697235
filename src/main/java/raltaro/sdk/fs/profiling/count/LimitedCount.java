package raltaro.sdk.fs.profiling.count;

import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.customizer.Define;
import org.jdbi.v3.sqlobject.statement.SqlQuery;

public interface LimitedCount extends Count {

		/**
		 * Counts within the first limit rows only, so the count stops at limit. Only the limit is
		 * bound as a parameter; table and column are inserted as text.
		 */
		@SqlQuery("SELECT COUNT(<column>) FROM (SELECT <column> FROM <table> LIMIT :limit) AS sample")
		int count(@Define("table") String table, @Define("column") String column, @Bind("limit") int limit);

}
