package raltaro.sdk.rdbms.configuration;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.configuration.ApplicationConfiguration;
import raltaro.sdk.core.manifest.parameter.BooleanParam;
import raltaro.sdk.core.manifest.parameter.Parameter;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base configuration of RDBMS connectors. Subclasses change the default only by overriding the
 * value method, since buildParameters is final.
 */
public abstract class RdbmsApplicationConfiguration implements ApplicationConfiguration {

    private static final String GROUP = "Application configuration";
    private static final String SUPPORTS_DATABASE_CATALOG = "supports_database_catalog";

    /**
     * Whether the source names its objects within database catalogs (catalog.schema.object). When
     * false, metadata extraction refuses to stream a catalog. Default false.
     */
    public boolean supportsDatabaseCatalog() {
        return false;
    }

    /**
     * Each call builds a new list, so an override takes effect every time parameters are built.
     */
    @Override
    public final Collection<Parameter> buildParameters() {
        Collection<Parameter> parameters = new ArrayList<>();

        parameters.add(new BooleanParam(
                SUPPORTS_DATABASE_CATALOG,
                "Supports Database Catalog",
                "This parameter indicates if the source has database catalogs above its schemas or not",
                FeatureEnum.RDBMS_METADATA_EXTRACTION,
                supportsDatabaseCatalog(),
                GROUP
        ));

        return parameters;
    }
}
