/*
 * Builds the RDBMS connector manifest for one datasource. After the base Manifest constructor
 * runs, it sets the SDK version string and the "RDBMS" category. It then derives the advertised
 * feature list only from which capability interfaces the datasource object implements. A Compose
 * datasource also supplies driver version info, and a RdbmsNativeConfigurationMap datasource
 * supplies a native-to-OCF parameter mapping built by the inherited createNativeToOcfMapping.
 */
package raltaro.sdk.rdbms.manifest;

import raltaro.sdk.cf.mde.datasource.rdbms.CustomFieldExtraction;
import raltaro.sdk.cf.sync.datasource.CustomFieldSync;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.core.manifest.migration.NativeParam;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.dl.mde.datasource.rdbms.DirectLineageExtraction;
import raltaro.sdk.policy.mde.datasource.rdbms.PolicyExtraction;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.rdbms.compose.datasource.Compose;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.rdbms.manifest.migration.RdbmsNativeConfigurationMap;
import raltaro.sdk.rdbms.mde.datasource.LegacyComplexType;
import raltaro.sdk.rdbms.mde.datasource.MetadataExtraction;
import raltaro.sdk.rdbms.profiling.datasource.AttendedOAuth;
import raltaro.sdk.rdbms.profiling.datasource.CustomProfiling;
import raltaro.sdk.rdbms.profiling.datasource.Profiling;
import raltaro.sdk.rdbms.qe.datasource.QueryExtraction;
import raltaro.sdk.rdbms.query.datasource.QueryService;
import raltaro.sdk.rdbms.views.datasource.ViewMetadataPropagation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RDBMSManifest extends Manifest {

    public RDBMSManifest(RdbmsDatasource datasource) throws ConnectorException {
        super(datasource);
        // Built after super(), so it uses raltaroVersion and version as the base constructor left
        // them.
        this.sdkVersion = "Raltaro Java RDBMS - " + this.raltaroVersion + " - " + this.version;
        // META_DATA_DOMAIN must be set before the next line, because that line copies its current
        // value into source under "category".
        this.META_DATA_DOMAIN = "RDBMS";
        source.put("category", META_DATA_DOMAIN);
        List<String> features = new ArrayList<>();
        // RDBMS_GENERAL is added unconditionally, so the list is never empty and it is always the
        // first entry.
        features.add(FeatureEnum.RDBMS_GENERAL.name());

        // Each check below is independent, so a datasource implementing several interfaces gets
        // one entry per interface, in the order of these checks. For example, a class implementing
        // MetadataExtraction and Profiling yields RDBMS_GENERAL, RDBMS_METADATA_EXTRACTION,
        // RDBMS_PROFILING.
        if (datasource instanceof MetadataExtraction) {
            features.add(FeatureEnum.RDBMS_METADATA_EXTRACTION.name());
        }

        if (datasource instanceof CustomFieldExtraction) {
            features.add(FeatureEnum.RDBMS_CUSTOM_FIELD_EXTRACTION.name());
        }

        if (datasource instanceof CustomFieldSync) {
            features.add(FeatureEnum.RDBMS_CUSTOM_FIELD_SYNC.name());
        }

        if (datasource instanceof PolicyExtraction) {
            features.add(FeatureEnum.RDBMS_POLICY_EXTRACTION.name());
        }

        if (datasource instanceof PolicySync) {
            features.add(FeatureEnum.RDBMS_POLICY_SYNC.name());
        }

        if (datasource instanceof DirectLineageExtraction) {
            features.add(FeatureEnum.RDBMS_DIRECT_LINEAGE_EXTRACTION.name());
        }

        if (datasource instanceof QueryExtraction) {
            features.add(FeatureEnum.RDBMS_QUERY_EXTRACTION.name());
        }

        if (datasource instanceof Profiling) {
            features.add(FeatureEnum.RDBMS_PROFILING.name());
        }
        if (datasource instanceof CustomProfiling) {
            features.add(FeatureEnum.RDBMS_CUSTOM_PROFILING.name());
        }
        if (datasource instanceof AttendedOAuth) {
            features.add(FeatureEnum.RDBMS_ATTENDED_OAUTH.name());
        }
        if (datasource instanceof LegacyComplexType) {
            features.add(FeatureEnum.RDBMS_LEGACY_COMPLEX_TYPE.name());
        }

        if (datasource instanceof ViewMetadataPropagation) {
            features.add(FeatureEnum.VIEW_METADATA_PROPAGATION.name());
        }

        if (datasource instanceof Compose) {
            // Only Compose datasources set driverVersionInfo here; for any other datasource it
            // keeps whatever value the base constructor left.
            this.driverVersionInfo = ((Compose) datasource).getDriverVersionInfo();
            features.add(FeatureEnum.RDBMS_COMPOSE.name());
        }

        if (datasource instanceof QueryService) {
            features.add(FeatureEnum.RDBMS_QUERY_SERVICE.name());
        }

        // The finished list replaces the features field in one assignment, after all checks have
        // run.
        this.features = features;
        if (datasource instanceof RdbmsNativeConfigurationMap) {
            // getMapping() is cast through a raw Map to Map<NativeParam, Parameter>. The cast is
            // unchecked, so a key or value type mismatch would only surface when the entries are
            // used. Without this interface, native_to_ocf_mapping stays as the base constructor
            // set it.
            this.native_to_ocf_mapping = createNativeToOcfMapping((Map<NativeParam, Parameter>) (Map) ((RdbmsNativeConfigurationMap) datasource).getMapping());
        }
    }
}
