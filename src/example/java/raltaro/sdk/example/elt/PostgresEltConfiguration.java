/*
 * Declares the JDBC URI, user name and password the PostgreSQL ELT datasource reads through the
 * package-visible keys, all in one group under the general RDBMS feature.
 */
package raltaro.sdk.example.elt;

import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.EncryptedTextParam;
import raltaro.sdk.core.manifest.parameter.TextParam;
import raltaro.sdk.core.request.Configuration;

/**
 * Where the example reads from: a JDBC URI and the credentials for it.
 */
public class PostgresEltConfiguration extends Configuration {
  /**
   * PostgresEltDatasource.open reads these three keys with getString to build its DriverManager
   * connection.
   */
  static final String JDBC_URI = "jdbc_uri";
  static final String USERNAME = "username";
  static final String PASSWORD = "password";
  private static final String GROUP = "Connection";

  public PostgresEltConfiguration() {
    addParameter(new TextParam(JDBC_URI, "JDBC URI", "The PostgreSQL database to read, e.g. "
        + "jdbc:postgresql://localhost:5432/test", FeatureEnum.RDBMS_GENERAL, null, GROUP));
    addParameter(new TextParam(USERNAME, "User name", "The user to connect as.", FeatureEnum.RDBMS_GENERAL,
        null, GROUP));
    // The password is an EncryptedTextParam and takes no default argument, unlike the two text
    // parameters, which pass null.
    addParameter(new EncryptedTextParam(PASSWORD, "Password", "The user's password.", FeatureEnum.RDBMS_GENERAL,
        GROUP));
  }
}
