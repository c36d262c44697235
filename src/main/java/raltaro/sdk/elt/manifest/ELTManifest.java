package raltaro.sdk.elt.manifest;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.elt.datasource.ELTDatasource;
import raltaro.sdk.elt.mde.datasource.MetadataExtraction;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that handles the information corresponding to a given connector
 *
 */
public class ELTManifest extends Manifest {

	/**
	 * Constructs an Instance of {@link ELTManifest}
	 * 
	 * @param datasource An Implementation of {@link ELTDatasource}
	 */
	public ELTManifest(ELTDatasource datasource) {
		super(datasource);
		this.sdkVersion = "Raltaro Java ELT - " + this.raltaroVersion + " - " + this.version;
		// META_DATA_DOMAIN must be set before it is stored as the source category on the next
		// line.
		this.META_DATA_DOMAIN = "ELT";
		this.source.put("category", META_DATA_DOMAIN);

		// ELT_RDBMS_MDE is listed only for MetadataExtraction datasources, the same check
		// ELTService uses to accept requests; otherwise the list is empty.
		List<String> features = new ArrayList<>();
		if (datasource instanceof MetadataExtraction<?>) {
			features.add(FeatureEnum.ELT_RDBMS_MDE.name());
		}
		this.features = features;
	}
}
