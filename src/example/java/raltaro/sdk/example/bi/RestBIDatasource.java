/*
 * Checks that a BI server is reachable by sending one GET with basic authentication to its
 * configured URI, and describes the connector to the SDK: name, version, settings, certifiable
 * object types, and which of its parameters stand for a native connector's server_uri, username
 * and password. Both validate overloads go through verify. The one without auth uses only the
 * stored credentials, while the other lets a simple auth replace them. getMapping reads parameter
 * definitions from a fresh configuration rather than from a caller's.
 */
package raltaro.sdk.example.bi;

import raltaro.sdk.bi.configuration.BIApplicationConfiguration;
import raltaro.sdk.bi.datasource.BIDatasource;
import raltaro.sdk.bi.manifest.migration.BINativeConfigurationMap;
import raltaro.sdk.bi.manifest.migration.BINativeParameter;
import raltaro.sdk.bi.mde.datasource.Certification;
import raltaro.sdk.bi.mde.datasource.MetadataExtraction;
import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.request.auth.Simple;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A BI connector for a server reached over HTTP with basic authentication. It takes over the
 * server_uri, username and password settings of a native connector.
 */
public class RestBIDatasource implements BIDatasource<RestBIConfiguration>, MetadataExtraction, Certification,
                                         BINativeConfigurationMap {

  @Override
  public RestBIConfiguration createConfiguration() {
    // A new instance is returned on each call, so getMapping can read its parameter list without
    // touching a configuration in use.
    return new RestBIConfiguration();
  }

  @Override
  public void validate(RestBIConfiguration configuration) throws ConnectorException {
    // A null auth makes verify send the configured user name and password.
    verify(configuration, null);
  }

  @Override
  public void validate(RestBIConfiguration configuration, Auth auth) throws ConnectorException {
    verify(configuration, auth);
  }

  @Override
  public String getName() {
    return "rest-bi-example";
  }

  @Override
  public String getVersion() {
    return "1.0.0";
  }

  @Override
  public BIApplicationConfiguration getApplicationConfiguration() {
    // The anonymous subclass overrides only certifiableObjectTypes, so reports and dashboards are
    // the object types offered for certification.
    return new BIApplicationConfiguration() {
      @Override
      public List<String> certifiableObjectTypes() {
        return List.of("Report", "Dashboard");
      }
    };
  }

  @Override
  public Map<BINativeParameter, Parameter> getMapping() {
    Map<String, Parameter> parameters = new LinkedHashMap<>();
    // Parameters are indexed by key; if two shared a key, put would keep the later one.
    createConfiguration().getParameters().forEach(parameter -> parameters.put(parameter.getKey(), parameter));
    Map<BINativeParameter, Parameter> mapping = new EnumMap<>(BINativeParameter.class);
    // The three keys are the constants RestBIConfiguration registers, so each lookup finds its
    // parameter.
    mapping.put(BINativeParameter.server_uri, parameters.get(RestBIConfiguration.SERVER_URI));
    mapping.put(BINativeParameter.username, parameters.get(RestBIConfiguration.USERNAME));
    mapping.put(BINativeParameter.password, parameters.get(RestBIConfiguration.PASSWORD));
    return mapping;
  }

  /**
   * The server must answer a GET of its URI with a 2xx status; a simple auth replaces the
   * configured credentials.
   */
  private static void verify(RestBIConfiguration configuration, Auth auth) throws ConnectionException {
    String username = configuration.getString(RestBIConfiguration.USERNAME);
    String password = configuration.getString(RestBIConfiguration.PASSWORD);
    // Only a Simple mechanism overrides; any other mechanism leaves the configured credentials in
    // place.
    if (auth != null && auth.getMechanism() instanceof Simple) {
      username = ((Simple) auth.getMechanism()).getUsername();
      password = ((Simple) auth.getMechanism()).getPassword();
    }
    try {
      // A malformed URI, or one whose scheme HttpRequest does not accept, raises
      // IllegalArgumentException, which the catch below turns into a ConnectionException.
      HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(configuration.getString(RestBIConfiguration.SERVER_URI)));
      // Without a user name no Authorization header is sent; a null password becomes empty, so
      // user "reader" sends "reader:" in Base64.
      if (username != null) {
        String credentials = username + ":" + (password == null ? "" : password);
        request.header("Authorization",
            "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
      }
      // The body is discarded because only the status is checked; a default HttpClient does not
      // follow redirects.
      int status = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.discarding()).statusCode();
      // Integer division keeps the hundreds digit: 204 / 100 is 2 and passes, while 302 / 100 is 3
      // and fails.
      if (status / 100 != 2) {
        throw new ConnectionException("The BI server answered with status " + status + ".");
      }
    } catch (IOException | IllegalArgumentException e) {
      throw new ConnectionException(e);
    } catch (InterruptedException e) {
      // Restoring the interrupt flag lets callers further up still see that the thread was
      // interrupted.
      Thread.currentThread().interrupt();
      throw new ConnectionException(e);
    }
  }
}
