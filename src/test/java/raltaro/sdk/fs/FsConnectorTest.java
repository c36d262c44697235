/*
 * Runs the CSV folder example datasource behind a real FS gRPC server and drives it through the FS
 * client's command line, then checks the files the client writes. A sample folder tree from the
 * test resources is copied once into the class's temporary directory before any test runs. Each
 * test then writes its own configuration file and gets a fresh output directory, so tests share
 * only the server and the copied data. Output files are read back one JSON object per line, keyed
 * by field names ending in an underscore. A second server, whose datasource has no extraction or
 * profiling, checks that unsupported-capability errors reach the client as StatusRuntimeException.
 */
package raltaro.sdk.fs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.example.fs.CsvFolderConfiguration;
import raltaro.sdk.example.fs.CsvFolderDatasource;
import raltaro.sdk.fs.commands.FSCommandExecutor;
import raltaro.sdk.fs.configuration.FSApplicationConfiguration;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.grpc.client.AbstractFSClient;
import raltaro.sdk.fs.grpc.server.FSServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.grpc.StatusRuntimeException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FsConnectorTest {
  /**
   * One server is shared by every test; start opens it before the first test and stop closes it
   * after the last.
   */
  private static FSServer server;
  private static int port;
  /**
   * The copy of the sample tree that every configuration points at. One test changes a file's
   * modification time here, so the resources themselves stay untouched.
   */
  private static Path data;

  /**
   * A static TempDir is created once for the class, so the setup and every test share it, and
   * JUnit deletes it after the last test.
   */
  @TempDir
  static Path folder;

  @BeforeAll
  static void start() throws Exception {
    Path sample = Paths.get(FsConnectorTest.class.getResource("/fs/sample").toURI());
    data = folder.resolve("data");
    // Files.walk yields the root itself first and then everything below it; try-with-resources
    // closes the directory stream it holds open.
    try (Stream<Path> entries = Files.walk(sample)) {
      // Sorting puts every directory before its contents, because a parent's path is a prefix of
      // its children's. Files.copy on a directory only creates an empty directory, so each
      // directory must exist before its files are copied in.
      for (Path entry : entries.sorted().collect(Collectors.toList())) {
        // The root relativizes to an empty path, so its copy creates data itself. Resolving the
        // string rather than the Path avoids mixing paths from two file system providers.
        Files.copy(entry, data.resolve(sample.relativize(entry).toString()));
      }
    }
    // The port is picked before any server binds to it, and the client commands are sent there.
    port = TestDatabase.freePort();
    // The server serves the example datasource, which reads CSV files under the configured folder.
    server = new FSServer(port, new CsvFolderDatasource());
    server.start();
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  @Test
  void manifestListsTheFeaturesAndTheApplicationParameters() throws Exception {
    Path file = folder.resolve("manifest.json");
    // The manifest command runs locally through the command executor with no server involved; -o
    // names the file it writes.
    new FSCommandExecutor(new CsvFolderDatasource()).execute(new String[] {"manifest", "-o", file.toString()});

    JsonObject manifest = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    // The features are compared as JSON text, so their order matters as well as their names.
    assertEquals("[\"FS_GENERAL\",\"FS_METADATA_EXTRACTION\",\"FS_PROFILING\"]", manifest.get("features").toString());
    JsonArray parameters = manifest.getAsJsonArray("applicationParameters");
    // Only the first three application parameters are checked, each reduced to key=defaultValue,
    // so more parameters after them would still pass.
    assertEquals(List.of("supports_column_extraction=true", "connector_type=LOCAL_FOLDER", "folder_placeholder=Folders"),
        List.of(0, 1, 2).stream().map(i -> parameters.get(i).getAsJsonObject())
            .map(p -> p.get("key").getAsString() + "=" + p.get("defaultValue").getAsString())
            .collect(Collectors.toList()));
  }

  @Test
  void verifiesAnExistingFolderAndRefusesAMissingOne() throws Exception {
    // run returns the output directory, and a successful verification leaves
    // configurationVerification.txt in it.
    Path out = run(configuration(data, false), "CONFIGURATION_VERIFICATION");
    assertTrue(Files.exists(out.resolve("configurationVerification.txt")));

    // The server's error for a folder that does not exist reaches the client as a
    // StatusRuntimeException whose message keeps the server's wording.
    StatusRuntimeException error = assertThrows(StatusRuntimeException.class,
        () -> run(configuration(data.resolve("missing"), false), "CONFIGURATION_VERIFICATION"));
    assertTrue(error.getMessage().contains("does not exist"));
  }

  @Test
  void filterExtractionListsTheTopLevelFolders() throws Exception {
    Path out = run(configuration(data, false), "FILTER_EXTRACTION");
    // Only top-level folders are listed, each with a trailing slash, in this order.
    assertEquals(List.of("hr/", "sales/"), field(out, "filePath.txt", "path_"));
  }

  @Test
  void metadataExtractionKeepsTheIncludedFoldersAndSkipsABookmarkedOne() throws Exception {
    // One path is given with a trailing slash and one without, and -i true keeps both. The
    // bookmark names hr with timestamp 0, and hr yields nothing below, so a bookmarked folder is
    // left out however old its bookmark is.
    Path out = run(configuration(data, false), "METADATA_EXTRACTION", "-fPaths", "sales/", "hr", "-i", "true",
        "-bookmarks", "folder:ExtractedItemName=hr;ExtractionTimestamp=0");

    // Folders are walked recursively, so sales/2024/ is listed under sales/.
    assertEquals(List.of("sales/", "sales/2024/"), field(out, "filePath.txt", "path_"));
    assertEquals(List.of("sales/2024/customers.csv", "sales/orders.csv"), field(out, "file.txt", "path_"));
    // Progress is reported once per phase: folders, then files.
    assertEquals(List.of("path", "file"), field(out, "extractionProgress.txt", "message_"));
    // Only the extracted folder sales gets a bookmark. The quotes in its value appear escaped in
    // the line, hence the backslashes.
    List<String> bookmarks = Files.readAllLines(out.resolve("bookmark.txt"));
    assertEquals(1, bookmarks.size());
    assertTrue(bookmarks.get(0).contains("value: \\\"sales\\\""));
  }

  @Test
  void columnExtractionOfTheFilesChangedSinceTheBookmarkOutsideTheExcludedFolder() throws Exception {
    // The bookmark is one hour old, and customers.csv is set to one millisecond before it, so that
    // file counts as unchanged. orders.csv keeps the recent time it got when copied in start, so
    // it counts as changed.
    long bookmarked = System.currentTimeMillis() - 3_600_000;
    Files.setLastModifiedTime(data.resolve("sales/2024/customers.csv"), FileTime.fromMillis(bookmarked - 1));
    // This configuration has incremental_sync true. -i false excludes hr, and the bookmark on
    // sales carries the timestamp set above.
    Path out = run(configuration(data, true), "COLUMN_EXTRACTION", "-fPaths", "hr", "-i", "false",
        "-bookmarks", "folder:ExtractedItemName=sales;ExtractionTimestamp=" + bookmarked);

    List<String> columns = Files.readAllLines(out.resolve("column.txt")).stream()
        .map(line -> JsonParser.parseString(line).getAsJsonObject())
        .map(column -> column.get("path_").getAsString() + " " + column.get("name_").getAsString())
        .collect(Collectors.toList());
    // Only orders.csv is read, with its columns in header order: customers.csv is older than the
    // bookmark and hr is excluded.
    assertEquals(List.of("sales/orders.csv id", "sales/orders.csv customer", "sales/orders.csv amount"), columns);
    assertEquals(List.of("column"), field(out, "extractionProgress.txt", "message_"));
  }

  @Test
  void fileSamplingDrawsRowsOfTheFileWithTheSensitiveColumnHidden() throws Exception {
    // -p names the file, -c its columns, -sc the column to hide and -ss the number of rows to
    // sample.
    Path out = run(configuration(data, false), "FILE_SAMPLING", "-p", "hr/employees.csv", "-c", "id", "name", "salary",
        "-sc", "salary", "-ss", "3", "-key", "access", "-secretkey", "secret");

    List<String> lines = Files.readAllLines(out.resolve("fileProfilingResult.txt"));
    // One profiling result is written for the whole file.
    assertEquals(1, lines.size());
    JsonObject response = JsonParser.parseString(lines.get(0)).getAsJsonObject();
    assertEquals(3, response.get("numberOfRowsSampled_").getAsInt());
    List<String> file = Files.readAllLines(data.resolve("hr/employees.csv"));
    List<Integer> ids = new ArrayList<>();
    for (var row : response.getAsJsonArray("rowSamples_")) {
      JsonArray values = row.getAsJsonObject().getAsJsonArray("values_");
      // salary is the third of the requested columns, so its value sits at index 2 and is replaced
      // with the text [[HIDDEN]].
      assertEquals("[[HIDDEN]]", values.get(2).getAsString());
      // The trailing comma keeps a value from matching a longer one: prefix "1,Ann," does not
      // match the line "1,Anna,500".
      String prefix = values.get(0).getAsString() + "," + values.get(1).getAsString() + ",";
      assertTrue(file.stream().anyMatch(line -> line.startsWith(prefix)), prefix);
      ids.add(values.get(0).getAsInt());
    }
    // A list equals its distinct, sorted copy only when its ids strictly increase. For example,
    // [2, 5, 7] passes, while [5, 2, 7] and [2, 2, 7] fail, so the rows are drawn without repeats
    // and in ascending id order.
    assertEquals(ids.stream().distinct().sorted().collect(Collectors.toList()), ids);
  }

  @Test
  void errorsReachTheClient() throws Exception {
    Path conf = configuration(data, false);
    // An empty -fPaths value is refused with the MISSING_FS_PATH error, and its description
    // reaches the client.
    StatusRuntimeException badPath = assertThrows(StatusRuntimeException.class,
        () -> run(conf, "METADATA_EXTRACTION", "-fPaths", ""));
    assertTrue(badPath.getMessage().contains(SdkErrorCode.MISSING_FS_PATH.getDescription()));

    int barePort = TestDatabase.freePort();
    // The second server gets its own port, so the main server keeps serving the other tests.
    FSServer bare = new FSServer(barePort, new BareDatasource());
    bare.start();
    // finally stops the second server even when an assertion fails.
    try {
      StatusRuntimeException mde = assertThrows(StatusRuntimeException.class,
          () -> AbstractFSClient.main(args(barePort, conf, Files.createTempDirectory(folder, "out"),
              "METADATA_EXTRACTION")));
      assertTrue(mde.getMessage().contains(SdkErrorCode.MDE_NOT_SUPPORTED.getDescription()));
      StatusRuntimeException profiling = assertThrows(StatusRuntimeException.class,
          () -> AbstractFSClient.main(args(barePort, conf, Files.createTempDirectory(folder, "out"),
              "FILE_SAMPLING", "-p", "hr/employees.csv", "-c", "id", "-key", "a", "-secretkey", "s")));
      assertTrue(profiling.getMessage().contains(SdkErrorCode.PROFILING_NOT_SUPPORTED.getDescription()));
    } finally {
      bare.stop();
    }
  }

  /**
   * A datasource with neither extraction nor profiling.
   */
  private static final class BareDatasource implements FSDatasource<CsvFolderConfiguration> {
    /**
     * Configuration creation and the application configuration come from the example, so the bare
     * server parses the same configuration files.
     */
    private final CsvFolderDatasource example = new CsvFolderDatasource();

    @Override
    public CsvFolderConfiguration createConfiguration() {
      return example.createConfiguration();
    }

    /**
     * Both validate methods accept anything, so these requests fail only on the capability the
     * datasource lacks.
     */
    @Override
    public void validate(CsvFolderConfiguration configuration) {
    }

    @Override
    public void validate(CsvFolderConfiguration configuration, Auth auth) {
    }

    @Override
    public String getName() {
      return "bare";
    }

    @Override
    public String getVersion() {
      return "1";
    }

    @Override
    public FSApplicationConfiguration getApplicationConfiguration() {
      return example.getApplicationConfiguration();
    }
  }

  private static Path configuration(Path root, boolean incremental) throws Exception {
    // Backslashes are doubled so that a Windows path stays a valid JSON string; for example,
    // C:\tmp is written as "C:\\tmp". Each call writes a new temporary file, so tests never
    // overwrite each other's configuration.
    return Files.writeString(Files.createTempFile(folder, "configuration", ".json"),
        "{\"folder\": \"" + root.toString().replace("\\", "\\\\") + "\", \"incremental_sync\": " + incremental + "}");
  }

  private static Path run(Path conf, String... command) throws Exception {
    // Every run writes into a new directory, so files left by an earlier command cannot satisfy a
    // later assertion.
    Path out = Files.createTempDirectory(folder, "out");
    AbstractFSClient.main(args(port, conf, out, command));
    return out;
  }

  private static String[] args(int port, Path conf, Path out, String... command) {
    // The client expects the port, the configuration and the output directory first, followed by
    // the command name and its own options.
    List<String> args = new ArrayList<>(List.of("-p", String.valueOf(port), "-co", conf.toString(), "-o",
        out.toString()));
    args.addAll(List.of(command));
    return args.toArray(new String[0]);
  }

  private static List<String> field(Path out, String file, String name) throws Exception {
    // Each line is parsed as its own JSON object and one string field is taken from it. A missing
    // file throws, and a line without the field fails on the null.
    return Files.readAllLines(out.resolve(file)).stream()
        .map(line -> JsonParser.parseString(line).getAsJsonObject().get(name).getAsString())
        .collect(Collectors.toList());
  }
}
