/*
 * Builds the manifest that describes a file-system datasource. It sets the SDK version label from
 * inherited version fields, sets the domain to "FS" and records it as the source category. It then
 * derives the feature list from which capability interfaces the datasource implements.
 */
package raltaro.sdk.fs.manifest;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.Manifest;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.mde.datasource.MetadataExtraction;
import raltaro.sdk.fs.profiling.datasource.Profiling;

import java.util.ArrayList;
import java.util.List;

public class FSManifest extends Manifest {

  public FSManifest(FSDatasource datasource) {

    super(datasource);

    sdkVersion = "Raltaro Java FS - " + raltaroVersion + " - " + version;
    META_DATA_DOMAIN = "FS";

    source.put("category", META_DATA_DOMAIN);

    // FS_GENERAL is always listed; the other two are added only when the datasource instance also
    // implements MetadataExtraction or Profiling.
    List<String> features = new ArrayList<>();
    features.add(FeatureEnum.FS_GENERAL.name());
    //check for mde
    if (datasource instanceof MetadataExtraction) {
      features.add(FeatureEnum.FS_METADATA_EXTRACTION.name());
    }
    //check for profiling
    if (datasource instanceof Profiling) {
      features.add(FeatureEnum.FS_PROFILING.name());
    }

    this.features = features;
  }
}
