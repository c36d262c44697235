/*
 * Builds the manifest of a BI connector on the core Manifest. It labels the SDK version and the BI
 * metadata domain, then derives the feature list from the interfaces the datasource implements.
 * BI_GENERAL is always listed. The metadata extraction and certification features are added for
 * MetadataExtraction and Certification datasources. A BINativeConfigurationMap datasource also has
 * its native parameter mapping converted.
 */
package raltaro.sdk.bi.manifest;

import raltaro.sdk.bi.datasource.BIDatasource;
import raltaro.sdk.bi.manifest.migration.BINativeConfigurationMap;
import raltaro.sdk.bi.mde.datasource.Certification;
import raltaro.sdk.bi.mde.datasource.MetadataExtraction;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.core.manifest.migration.NativeParam;
import raltaro.sdk.core.manifest.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BIManifest extends Manifest {
    public BIManifest(BIDatasource datasource) throws ConnectorException {
        super(datasource);
        // Reads raltaroVersion and version after super(datasource) has run.
        sdkVersion = "Raltaro Java BI - " + raltaroVersion + " - " + version;
        META_DATA_DOMAIN = "BI";
        // META_DATA_DOMAIN is set first because the category entry copies it.
        source.put("category", META_DATA_DOMAIN);

        List<String> features = new ArrayList<String>();
        features.add(FeatureEnum.BI_GENERAL.name());
        if (datasource instanceof MetadataExtraction) {
            features.add(FeatureEnum.BI_MDE_GBM_V2.name());
        }
        if (datasource instanceof Certification) {
            features.add(FeatureEnum.BI_CERT_GBM_V2.name());
        }
        if (datasource instanceof BINativeConfigurationMap) {
            // The cast goes through the raw Map type so the compiler accepts the unchecked
            // conversion to NativeParam keys.
            native_to_ocf_mapping =
                createNativeToOcfMapping(
                    (Map<NativeParam, Parameter>) (Map) ((BINativeConfigurationMap) datasource).getMapping()
                );
        }
        this.features = features;
    }
}
