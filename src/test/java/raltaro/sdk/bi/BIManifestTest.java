/*
 * Checks the BI manifest JSON in three ways. First, the example REST connector's main writes a
 * manifest to a file, which is parsed back and compared field by field. Second, a datasource with
 * no capability interfaces is serialized directly through BIManifest.toJson. Third, a datasource
 * that maps the password native parameter onto a plain text parameter must fail while the manifest
 * is being built. The nested Bare class is the minimal datasource: it borrows its configuration
 * and application configuration from a RestBIDatasource, so only the capabilities differ from the
 * example.
 */
package raltaro.sdk.bi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.bi.configuration.BIApplicationConfiguration;
import raltaro.sdk.bi.datasource.BIDatasource;
import raltaro.sdk.bi.manifest.BIManifest;
import raltaro.sdk.bi.manifest.migration.BINativeParameter;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.manifest.parameter.TextParam;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.example.bi.RestBIConfiguration;
import raltaro.sdk.example.bi.RestBIConnector;
import raltaro.sdk.example.bi.RestBIDatasource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BIManifestTest {

  @Test
  void exampleManifestListsFeaturesParametersAndMapping(@TempDir Path folder) throws Exception {
    Path file = folder.resolve("manifest.json");
    // main takes the output path as its only argument, and the test reads the manifest back from
    // that path rather than from a return value.
    RestBIConnector.main(new String[] {file.toString()});

    JsonObject manifest = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    // Compared as serialized JSON text, so the order counts: BI_GENERAL first, then the two V2
    // features the example connector adds.
    assertEquals("[\"BI_GENERAL\",\"BI_MDE_GBM_V2\",\"BI_CERT_GBM_V2\"]", manifest.get("features").toString());
    List<String> keys = new ArrayList<>();
    // Only each application parameter's key is collected, so this checks names and their order but
    // not types or defaults.
    manifest.getAsJsonArray("applicationParameters").forEach(p -> keys.add(p.getAsJsonObject().get("key").getAsString()));
    assertEquals(List.of("name_configuration", "extraction_filterable_bi_folders", "certifiable_object_types",
        "supports_permission_extraction", "supports_lineage_extraction", "supports_metadata_upload"), keys);
    // The mapping is compared as one JSON text, so any added, removed or reordered entry fails the
    // test.
    assertEquals("{\"server_uri\":\"server_uri\",\"username\":\"username\",\"password\":\"password\"}",
        manifest.get("native_to_ocf_mapping").toString());
  }

  @Test
  void aDatasourceWithoutCapabilitiesListsOnlyBiGeneral() throws Exception {
    // With no capability interface on the datasource, the features collapse to BI_GENERAL alone.
    JsonObject manifest = JsonParser.parseString(new BIManifest(new Bare()).toJson()).getAsJsonObject();
    assertEquals("[\"BI_GENERAL\"]", manifest.get("features").toString());
    // The key must be present with a JSON null: Gson's get returns a JsonNull whose toString is
    // "null", whereas an absent key would make get return null and toString throw
    // NullPointerException.
    assertEquals("null", manifest.get("native_to_ocf_mapping").toString());
  }

  @Test
  void passwordOntoPlainTextIsRefused() {
    // The anonymous subclass keeps everything of the example datasource except the mapping, so the
    // password-to-TextParam pairing is the only thing that can trip the check.
    RestBIDatasource datasource = new RestBIDatasource() {
      @Override
      public Map<BINativeParameter, Parameter> getMapping() {
        return Map.of(BINativeParameter.password,
            new TextParam("password", "Password", "", FeatureEnum.BI_GENERAL, null, "Connection"));
      }
    };

    // The refusal comes from the BIManifest constructor itself; toJson is never reached.
    ConnectorException e = assertThrows(ConnectorException.class, () -> new BIManifest(datasource));
    assertEquals(SdkErrorCode.INCOMPATIBLE_NATIVE_PARAMETER, e.getErrorCode());
  }

  /**
   * A BI datasource with no capability and no native mapping.
   */
  private static class Bare implements BIDatasource<RestBIConfiguration> {
    /**
     * Backs the two delegating methods, so Bare shares the example's configuration and application
     * parameters while implementing no capability interface.
     */
    private final RestBIDatasource rest = new RestBIDatasource();

    @Override
    public RestBIConfiguration createConfiguration() {
      return rest.createConfiguration();
    }

    @Override
    public void validate(RestBIConfiguration configuration) {
    }

    @Override
    public void validate(RestBIConfiguration configuration, Auth auth) {
    }

    @Override
    public String getName() {
      return "bare";
    }

    @Override
    public String getVersion() {
      return "1.0.0";
    }

    @Override
    public BIApplicationConfiguration getApplicationConfiguration() {
      return rest.getApplicationConfiguration();
    }
  }
}
