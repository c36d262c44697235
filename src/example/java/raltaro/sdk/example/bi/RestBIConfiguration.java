/*
 * Declares the three connection settings of the BI datasource; the key constants are
 * package-visible so the datasource can read values by key and pair each parameter with a native
 * one.
 */
package raltaro.sdk.example.bi;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.EncryptedTextParam;
import raltaro.sdk.core.manifest.parameter.TextParam;
import raltaro.sdk.core.request.Configuration;

/**
 * Where the example's BI server answers and the credentials for it.
 */
public class RestBIConfiguration extends Configuration {
  /**
   * These keys are what getString reads and what getMapping matches against each parameter's
   * getKey.
   */
  static final String SERVER_URI = "server_uri";
  static final String USERNAME = "username";
  static final String PASSWORD = "password";
  private static final String GROUP = "Connection";

  public RestBIConfiguration() {
    addParameter(new TextParam(SERVER_URI, "Server URI", "The BI server's address, e.g. https://bi.example.com/api",
        FeatureEnum.BI_GENERAL, null, GROUP));
    addParameter(new TextParam(USERNAME, "User name", "The user to sign in as.", FeatureEnum.BI_GENERAL, null,
        GROUP));
    // The password alone is an EncryptedTextParam, and its constructor takes no default value.
    addParameter(new EncryptedTextParam(PASSWORD, "Password", "The user's password.", FeatureEnum.BI_GENERAL,
        GROUP));
  }
}
