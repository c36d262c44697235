/*
 * Declares three connection parameters and turns their values into the JDBC URI and driver
 * properties the datasource connects with. Values are read back by key, so the key constants tie
 * each getter to its declaration and to the datasource's native parameter mapping.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.EncryptedTextParam;
import raltaro.sdk.core.manifest.parameter.TextParam;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.request.auth.Simple;

import java.util.Properties;

/**
 * Where the example reads from: a JDBC URI and the credentials for it.
 */
public class PostgresRdbmsConfiguration extends Configuration {
  /**
   * These keys are shared with the datasource's native mapping, which finds the declared
   * parameters by these exact strings.
   */
  static final String JDBC_URI = "jdbc_uri";
  static final String USERNAME = "username";
  static final String PASSWORD = "password";
  private static final String GROUP = "Connection";

  public PostgresRdbmsConfiguration() {
    addParameter(new TextParam(JDBC_URI, "JDBC URI", "The PostgreSQL database to read, e.g. "
        + "jdbc:postgresql://localhost:5432/test", FeatureEnum.RDBMS_GENERAL, null, GROUP));
    addParameter(new TextParam(USERNAME, "User name", "The user to connect as.", FeatureEnum.RDBMS_GENERAL,
        null, GROUP));
    // The password is declared as an encrypted text parameter, unlike the two plain text ones.
    addParameter(new EncryptedTextParam(PASSWORD, "Password", "The user's password.", FeatureEnum.RDBMS_GENERAL,
        GROUP));
  }

  public String getJdbcUri() {
    return getString(JDBC_URI);
  }

  /**
   * The JDBC connection properties: the configured user and password, or those of a simple auth
   * when one is given.
   */
  public Properties connectionProperties(Auth auth) {
    String username = getString(USERNAME);
    String password = getString(PASSWORD);
    // A simple auth replaces both values, even with null. Any other mechanism, or no auth, keeps
    // the configured pair.
    if (auth != null && auth.getMechanism() instanceof Simple) {
      username = ((Simple) auth.getMechanism()).getUsername();
      password = ((Simple) auth.getMechanism()).getPassword();
    }
    Properties properties = new Properties();
    // Null values are left out because Properties rejects null. With neither set, the driver gets
    // empty properties.
    if (username != null) {
      properties.setProperty("user", username);
    }
    if (password != null) {
      properties.setProperty("password", password);
    }
    return properties;
  }
}
