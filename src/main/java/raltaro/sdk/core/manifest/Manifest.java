/*
 * Collects a connector's description, which toJson writes with Gson. The constructor fills the
 * version, name and parameters from the DatasourceMetadata. The other fields are left to
 * subclasses, which can fill the native mapping through createNativeToOcfMapping.
 */
package raltaro.sdk.core.manifest;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.manifest.migration.NativeParam;
import raltaro.sdk.core.manifest.parameter.Parameter;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes a connector: the SDK it was built with, its features and its parameters. It is
 * written as JSON.
 */
public abstract class Manifest {
  public static final String SDK_VERSION = "1.0.0";

  protected String sdkVersion;
  protected String raltaroVersion = SDK_VERSION;
  protected String version;
  protected String META_DATA_DOMAIN;
  /**
   * Insertion-ordered, so the JSON lists name before version.
   */
  protected Map<String, String> source = new LinkedHashMap<>();
  protected List<String> features = new ArrayList<>();
  protected Map<String, String> native_to_ocf_mapping;
  protected Map<String, String> driverVersionInfo;
  protected Collection<Parameter> parameters;
  protected Collection<Parameter> applicationParameters;

  protected Manifest(DatasourceMetadata<?, ?> datasource) {
    this.version = datasource.getVersion();
    this.source.put("name", datasource.getName());
    this.source.put("version", datasource.getVersion());
    this.parameters = datasource.createConfiguration().getParameters();
    this.applicationParameters = datasource.getApplicationConfiguration().buildParameters();
  }

  /**
   * Maps each native setting's key onto the key of its parameter, refusing a parameter whose type
   * the setting does not list.
   */
  protected Map<String, String> createNativeToOcfMapping(Map<NativeParam, Parameter> mapping)
      throws ConnectorException {
    Map<String, String> result = new LinkedHashMap<>();
    for (Map.Entry<NativeParam, Parameter> entry : mapping.entrySet()) {
      NativeParam nativeParam = entry.getKey();
      Parameter parameter = entry.getValue();
      // For example, a native key compatible only with BOOLEAN mapped onto an ARRAY_OF_TEXT
      // parameter throws INCOMPATIBLE_NATIVE_PARAMETER. The first mismatch ends the loop, so no
      // partial map is returned.
      if (!Arrays.asList(nativeParam.getCompatibleTypes()).contains(parameter.getType())) {
        throw new ConnectorException(SdkErrorCode.INCOMPATIBLE_NATIVE_PARAMETER, nativeParam.getKey(),
            parameter.getKey(), parameter.getType());
      }
      result.put(nativeParam.getKey(), parameter.getKey());
    }
    return result;
  }

  public String toJson() {
    // Gson writes every non-static field, including those of subclasses, under its Java name such
    // as META_DATA_DOMAIN. serializeNulls keeps unset fields as null, and SDK_VERSION is skipped
    // because it is static.
    return new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(this);
  }
}
