/*
 * Gives each test class a fresh PostgreSQL database. create drops and recreates it, then runs each
 * SQL resource in order; configuration writes a JSON file with its URI; freePort picks a port for
 * a server under test.
 */
package raltaro.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A database of its own for one test class, on the PostgreSQL that .ci/run makes sure of, loaded
 * with the example's SQL; and the configuration file that points a grpcClient at it.
 */
public final class TestDatabase {
  private static final String SERVER = "jdbc:postgresql://localhost:5432/";

  private TestDatabase() {
  }

  public static String create(String name, String... sqlResources) throws SQLException, IOException {
    // Dropping and creating go through the separate test database, because PostgreSQL cannot drop
    // the database a session is connected to. FORCE ends other sessions on it first.
    try (Connection connection = DriverManager.getConnection(SERVER + "test", "postgres", "");
         Statement statement = connection.createStatement()) {
      statement.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
      statement.execute("CREATE DATABASE " + name);
    }
    String uri = SERVER + name;
    try (Connection connection = DriverManager.getConnection(uri, "postgres", "");
         Statement statement = connection.createStatement()) {
      for (String resource : sqlResources) {
        try (InputStream in = TestDatabase.class.getResourceAsStream(resource)) {
          // Each resource runs as one execute call, so a file may hold several semicolon-separated
          // statements.
          statement.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
      }
    }
    return uri;
  }

  public static Path configuration(Path folder, String uri) throws IOException {
    return Files.writeString(folder.resolve("configuration.json"),
        "{\"jdbc_uri\": \"" + uri + "\", \"username\": \"postgres\", \"password\": \"\"}");
  }

  public static int freePort() throws IOException {
    // Port 0 lets the system pick a free port, and the socket closes before returning so a server
    // can bind it.
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    }
  }
}
