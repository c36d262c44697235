/*
 * Supplies the default application settings of a BI connector and turns them into manifest
 * parameters. Subclasses change a default only by overriding one of the non-final getters.
 * buildParameters calls each getter once and wraps its value in a typed parameter, with one shared
 * group label and a feature flag. The parameters come back in the order they are added.
 */
package raltaro.sdk.bi.configuration;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.configuration.ApplicationConfiguration;
import raltaro.sdk.core.manifest.parameter.ArrayOfTextParam;
import raltaro.sdk.core.manifest.parameter.BooleanParam;
import raltaro.sdk.core.manifest.parameter.DictionaryParam;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.manifest.parameter.TextParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BIApplicationConfiguration implements ApplicationConfiguration {

    /**
     * Parameter ids; the name configuration also uses its id as its display name.
     */
    private static final String NAME_CONFIGURATION = "name_configuration";
    private static final String EXTRACTION_FILTERABLE_BI_FOLDERS = "extraction_filterable_bi_folders";
    private static final String CERTIFIABLE_OBJECT_TYPES = "certifiable_object_types";

    /**
     * Group label shared by all six parameters built below.
     */
    private static final String GROUP_RALTARO = "Application Settings";
    private static final String EXTRACTABLE_BI_OBJECT_TYPE = "Projects";

    /**
     * Public keys of the name configuration map, so an override can reuse them.
     */
    public static final String BI_FOLDER = "bi_folder";
    public static final String BI_DATASOURCE = "bi_datasource";
    public static final String BI_REPORT = "bi_report";

    /**
     * When true, the connector can run permission extraction
     */
    public static final String SUPPORTS_PERMISSION_EXTRACTION = "supports_permission_extraction";
    /**
     * When true, the connector must be able to extract lineage during MDE
     */
    public static final String SUPPORTS_LINEAGE_EXTRACTION = "supports_lineage_extraction";
    /**
     * When true, the connector has the ability to upload Descriptions, Tags and Quality Flags to the source
     */
    public static final String SUPPORTS_METADATA_UPLOAD = "supports_metadata_upload";

    /**
     * Builds a new TreeMap on every call, using an anonymous subclass initializer, so callers can
     * change the result without affecting later calls. Keys come back sorted: bi_datasource,
     * bi_folder, bi_report.
     */
    public Map<String, String> nameConfiguration() {
        return new TreeMap<String, String>() {{
                put(BI_DATASOURCE, "DataSources");
                put(BI_FOLDER, "Folders");
                put(BI_REPORT, "Reports");
            }};
    }

    /**
     * Defaults to "Projects", which becomes the default of the filterable BI object types text
     * parameter.
     */
    public String extractableBIObjectType() {
        return EXTRACTABLE_BI_OBJECT_TYPE;
    }

    /**
     * Lineage and permission extraction default to true and metadata upload to false; each value
     * becomes the default of a BooleanParam.
     */
    public Boolean supportsLineageExtraction() {
        return Boolean.TRUE;
    }

    public Boolean supportsPermissionExtraction() {
        return Boolean.TRUE;
    }

    public Boolean supportsMetadataUpload() {
        return Boolean.FALSE;
    }

    /**
     * Arrays.asList() with no arguments gives an empty fixed-size list, so no type is certifiable
     * by default. Calling add on the result throws UnsupportedOperationException.
     */
    public List<String> certifiableObjectTypes() {
        return Arrays.asList();
    }

    /**
     * Final, so subclasses can change values but not the set or order of parameters: name
     * configuration, filterable types, certifiable types, permission, lineage, metadata upload.
     */
    @Override
    public final Collection<Parameter> buildParameters() {
        Collection<Parameter> parameters = new ArrayList<>();

        parameters.add(
            new DictionaryParam(NAME_CONFIGURATION, NAME_CONFIGURATION,
                "Customize the names of BI objects.",
                FeatureEnum.BI_MDE_GBM_V2, nameConfiguration(),
                GROUP_RALTARO));

        parameters.add(
            new TextParam(EXTRACTION_FILTERABLE_BI_FOLDERS, "Filterable BI Object Types",
                "BI object types used for filtering full extraction.",
                FeatureEnum.BI_MDE_GBM_V2, extractableBIObjectType(),
                GROUP_RALTARO));

        // Only this parameter is tied to the certification feature; the other five use the
        // metadata extraction feature.
        parameters.add(
            new ArrayOfTextParam(CERTIFIABLE_OBJECT_TYPES, "Certifiable BI Object Types",
                "The BI object types supported for certification.",
                FeatureEnum.BI_CERT_GBM_V2, certifiableObjectTypes(),
                GROUP_RALTARO));

        parameters.add(
            new BooleanParam(SUPPORTS_PERMISSION_EXTRACTION, "Supports permission extraction",
                "True if the connector can extract permissions",
                FeatureEnum.BI_MDE_GBM_V2, supportsPermissionExtraction(),
                GROUP_RALTARO));
        parameters.add(
            new BooleanParam(SUPPORTS_LINEAGE_EXTRACTION, "Supports lineage extraction",
                "True if the connector can extract lineage information during MDE",
                FeatureEnum.BI_MDE_GBM_V2, supportsLineageExtraction(),
                GROUP_RALTARO));
        parameters.add(
            new BooleanParam(SUPPORTS_METADATA_UPLOAD, "Supports metadata upload",
                "True if the connector can upload descriptions, tags and quality flags to the source",
                FeatureEnum.BI_MDE_GBM_V2, supportsMetadataUpload(),
                GROUP_RALTARO));

        return parameters;
    }
}
