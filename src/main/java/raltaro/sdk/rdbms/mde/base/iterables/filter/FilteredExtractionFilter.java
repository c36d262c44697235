package raltaro.sdk.rdbms.mde.base.iterables.filter;

import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import java.util.List;
import java.util.Objects;

/**
 * The schemas a metadata extraction keeps: the listed ones when the filter includes, the others
 * when it excludes. An empty list keeps every schema.
 */
public class FilteredExtractionFilter {
    private final List<SchemaId> schemaIds;
    private final boolean isIncludeFilter;

    public FilteredExtractionFilter(List<SchemaId> schemaIds, boolean isIncludeFilter) {
        this.schemaIds = schemaIds;
        this.isIncludeFilter = isIncludeFilter;
    }

    /**
     * A listed schema matches on its name, and on its catalog when both ids have one.
     */
    public boolean accepts(SchemaId schemaId) {
        if (schemaIds.isEmpty()) {
            return true;
        }
        boolean listed = schemaIds.stream().anyMatch(id -> id.getName().equals(schemaId.getName())
                && sameOrMissing(id.getDatabaseCatalog(), schemaId.getDatabaseCatalog()));
        return listed == isIncludeFilter;
    }

    private static boolean sameOrMissing(Name filterCatalog, Name catalog) {
        return filterCatalog == null || catalog == null || Objects.equals(filterCatalog, catalog);
    }
}
