/*
 * Describes the application-level settings of a file-system connector as manifest parameters.
 * Subclasses override the four hook methods to supply column-extraction support, connector type,
 * folder placeholder and help text. The final buildParameters method calls each hook once and
 * wraps its result in a parameter under one shared group label, so subclasses can change values
 * but not which parameters exist.
 */
package raltaro.sdk.fs.configuration;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.configuration.ApplicationConfiguration;
import raltaro.sdk.core.manifest.parameter.BooleanParam;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.manifest.parameter.TextParam;

import java.util.ArrayList;
import java.util.Collection;

public abstract class FSApplicationConfiguration implements ApplicationConfiguration {

    /**
     * All four parameters carry this group label, so they are shown together under one heading.
     */
    private static final String GROUP = "Application configuration";
    /**
     * These keys name the parameters and must stay stable for anything that reads the
     * configuration by key.
     */
    private static final String SUPPORTS_COLUMN_EXTRACTION = "supports_column_extraction";
    private static final String CONNECTOR_TYPE = "connector_type";
    private static final String FOLDER_PLACEHOLDER = "folder_placeholder";
    private static final String CONNECTOR_HELP_TEXT = "connector_help_text";

    /**
     * Defaults to false unless a subclass overrides it.
     */
    public boolean supportsColumnExtraction(){
        return false;
    }

    /**
     * The "NOT_SET" value is what a subclass gets when it leaves the connector type unset.
     */
    public String connectorType(){
        return "NOT_SET";
    }

    public String folderPlaceholder(){
        return "Folders";
    }

    public String connectorHelpText(){
        return "";
    }

    /**
     * Builds a new list on each call, in a fixed order: column extraction, connector type, folder
     * placeholder, help text.
     */
    @Override
    public final Collection<Parameter> buildParameters() {
        Collection<Parameter> parameters = new ArrayList<>();

        // Only this parameter is tied to FS_METADATA_EXTRACTION; the three text parameters use
        // FS_GENERAL.
        parameters.add(new BooleanParam(
                SUPPORTS_COLUMN_EXTRACTION,
                "Supports Column Extraction",
                "This parameter indicates if connector supports column extraction or not",
                FeatureEnum.FS_METADATA_EXTRACTION,
                supportsColumnExtraction(),
                GROUP
        ));

        parameters.add(new TextParam(
                CONNECTOR_TYPE,
                "Connector Type",
                "Type of the connector, for example S3, BLOB, etc",
                FeatureEnum.FS_GENERAL,
                connectorType(),
                GROUP
        ));

        parameters.add(new TextParam(
                FOLDER_PLACEHOLDER,
                "Folder Placeholder",
                "Folder Placeholder like Buckets, Containers, etc.",
                FeatureEnum.FS_GENERAL,
                folderPlaceholder(),
                GROUP
        ));

        parameters.add(new TextParam(
                CONNECTOR_HELP_TEXT,
                "Connector Help Text",
                "Connector text to be displayed on MDE page",
                FeatureEnum.FS_GENERAL,
                connectorHelpText(),
                GROUP
        ));

        return parameters;
    }
}
