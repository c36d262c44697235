package raltaro.sdk.rdbms.mde.customdb.common;

import raltaro.sdk.rdbms.mde.base.enums.MDType;

import java.util.EnumSet;
import java.util.Set;

import lombok.Builder;
import lombok.Getter;

/**
 * How a source names its objects and which kinds of metadata the connector reads from it. By
 * default names have two parts (schema, object), every MDType is read and DDL is kept whole.
 */
@Builder
public class CustomMDESettings {
    /**
     * Objects are named catalog.schema.object rather than schema.object.
     */
    private final boolean multipartDatabase;
    @Builder.Default
    private final boolean schemaSupport = true;
    private final boolean catalogSupport;
    @Builder.Default
    private final Set<MDType> supportedMDTypes = EnumSet.allOf(MDType.class);
    /**
     * The longest DDL kept, in characters.
     */
    @Getter
    @Builder.Default
    private final int maxSqlStatementSize = Integer.MAX_VALUE;

    public boolean isMultipartDatabase() {
        return multipartDatabase;
    }

    public boolean hasSchemaSupport() {
        return schemaSupport;
    }

    public boolean hasCatalogSupport() {
        return catalogSupport;
    }

    public boolean isSupportedMDType(MDType mdType) {
        return supportedMDTypes.contains(mdType);
    }
}
