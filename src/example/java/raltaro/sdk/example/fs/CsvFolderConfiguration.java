package raltaro.sdk.example.fs;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.BooleanParam;
import raltaro.sdk.core.manifest.parameter.TextParam;
import raltaro.sdk.core.request.Configuration;

/**
 * Where the example reads from: a local folder whose sub-folders are its containers; and whether a
 * bookmarked container gets an incremental extraction or none.
 */
public class CsvFolderConfiguration extends Configuration {
  static final String FOLDER = "folder";
  static final String INCREMENTAL_SYNC = "incremental_sync";
  private static final String GROUP = "Connection";

  public CsvFolderConfiguration() {
    addParameter(new TextParam(FOLDER, "Folder", "The local folder to read, e.g. /data/csv.",
        FeatureEnum.FS_GENERAL, null, GROUP));
    addParameter(new BooleanParam(INCREMENTAL_SYNC, "Incremental sync", "Extract only what changed since the "
        + "bookmark of a folder, instead of skipping the folder.", FeatureEnum.FS_METADATA_EXTRACTION, false, GROUP));
  }
}
