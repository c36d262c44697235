/*
 * Lists the sub-folders of a configured local folder as containers and hands each kept one to a
 * CsvFolderStreamer, together with the time taken from its bookmark. Every entry point first
 * resolves the folder through root, which throws ConnectionException when the folder is unset or
 * not a directory; validation is only that check. A bookmarked folder is extracted again only when
 * incremental sync is on, and then only for entries changed since the bookmarked time. A folder
 * without a bookmark is extracted in full. Profiling builds a CsvFileProfiler over the same root.
 */
package raltaro.sdk.example.fs;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.fs.configuration.FSApplicationConfiguration;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.mde.datasource.MetadataExtraction;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.fs.profiling.datasource.Profiling;
import raltaro.sdk.fs.profiling.file.FileProfiler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * An FS connector over a local folder: each sub-folder is a container, every file under it is
 * extracted, CSV files give their header columns and are sampled through H2's CSVREAD. The folder
 * needs no credentials, so any auth is ignored.
 */
public class CsvFolderDatasource implements FSDatasource<CsvFolderConfiguration>,
                                            MetadataExtraction<CsvFolderConfiguration>,
                                            Profiling<CsvFolderConfiguration> {

  @Override
  public CsvFolderConfiguration createConfiguration() {
    // A new instance each call, so callers never share one configuration object.
    return new CsvFolderConfiguration();
  }

  @Override
  public void validate(CsvFolderConfiguration configuration) throws ConnectorException {
    // The resolved path is discarded; only the exception that root throws for a missing folder
    // matters.
    root(configuration);
  }

  @Override
  public void validate(CsvFolderConfiguration configuration, Auth auth) throws ConnectorException {
    // The auth is ignored because a local folder has no login.
    root(configuration);
  }

  @Override
  public String getName() {
    return "csv-folder-example";
  }

  @Override
  public String getVersion() {
    return "1.0.0";
  }

  @Override
  public FSApplicationConfiguration getApplicationConfiguration() {
    // The anonymous subclass overrides three methods, turning on column extraction and naming the
    // connector type and its help text.
    return new FSApplicationConfiguration() {
      @Override
      public boolean supportsColumnExtraction() {
        return true;
      }

      @Override
      public String connectorType() {
        return "LOCAL_FOLDER";
      }

      @Override
      public String connectorHelpText() {
        return "Each sub-folder of the configured folder is a container; CSV files give their columns.";
      }
    };
  }

  @Override
  public void filterExtraction(CsvFolderConfiguration configuration, Stream<Path> stream) throws ConnectorException {
    for (String folder : folders(root(configuration))) {
      // The trailing slash marks a container path; kept strips it again when matching filter
      // paths.
      stream.stream(new Path(folder + "/"));
    }
  }

  @Override
  public void metadataExtraction(CsvFolderConfiguration configuration, List<Bookmark> bookmarks, Set<Path> filterPaths,
                                 boolean isIncludeFilter, Stream<MetadataExtractionMessage> stream)
      throws ConnectorException {
    java.nio.file.Path root = root(configuration);
    // One streamer serves every kept folder of this run, all writing to the same stream.
    CsvFolderStreamer streamer = new CsvFolderStreamer(root, stream);
    for (String folder : kept(folders(root), filterPaths, isIncludeFilter)) {
      Long since = since(bookmarks, folder);
      // Folder "a" with bookmark time 1000 is skipped when incremental sync is off and streamed
      // with since 1000 when it is on. Folder "b" without a bookmark gets Long.MIN_VALUE, so every
      // entry passes.
      if (since == null || configuration.getBoolean(CsvFolderConfiguration.INCREMENTAL_SYNC)) {
        streamer.streamMetadata(folder, since == null ? Long.MIN_VALUE : since);
      }
    }
  }

  @Override
  public void columnExtraction(CsvFolderConfiguration configuration, List<Bookmark> bookmarks, Set<Path> filterPaths,
                               boolean isIncludeFilter, Stream<MetadataExtractionMessage> stream)
      throws ConnectorException {
    java.nio.file.Path root = root(configuration);
    CsvFolderStreamer streamer = new CsvFolderStreamer(root, stream);
    for (String folder : kept(folders(root), filterPaths, isIncludeFilter)) {
      Long since = since(bookmarks, folder);
      // streamColumns sends no bookmark, so the times used here come only from bookmarks that
      // metadata extraction wrote.
      if (since == null || configuration.getBoolean(CsvFolderConfiguration.INCREMENTAL_SYNC)) {
        streamer.streamColumns(folder, since == null ? Long.MIN_VALUE : since);
      }
    }
  }

  @Override
  public FileProfiler fileProfiler(CsvFolderConfiguration configuration, Auth auth) throws ConnectionException {
    // The auth is not used; the profiler reads files straight under the configured root.
    return new CsvFileProfiler(root(configuration));
  }

  private static java.nio.file.Path root(CsvFolderConfiguration configuration) throws ConnectionException {
    String folder = configuration.getString(CsvFolderConfiguration.FOLDER);
    // The null check comes before Paths.get, which throws NullPointerException on null; an unset
    // folder yields a message naming "null".
    if (folder == null || !Files.isDirectory(Paths.get(folder))) {
      throw new ConnectionException("The folder " + folder + " does not exist.");
    }
    return Paths.get(folder);
  }

  /**
   * The names of the root's sub-folders, sorted.
   */
  private static List<String> folders(java.nio.file.Path root) throws ConnectionException {
    // Files.list returns only direct children, and closing the stream releases the open directory.
    try (java.util.stream.Stream<java.nio.file.Path> entries = Files.list(root)) {
      return entries.filter(Files::isDirectory).map(entry -> entry.getFileName().toString()).sorted()
          .collect(Collectors.toList());
    } catch (IOException e) {
      throw new ConnectionException(e);
    }
  }

  /**
   * An empty filter keeps every folder; otherwise a folder is kept when it is listed (with or
   * without its trailing slash) and the filter includes, or when it is not listed and the filter
   * excludes.
   */
  private static List<String> kept(List<String> folders, Set<Path> filterPaths, boolean isIncludeFilter) {
    if (filterPaths.isEmpty()) {
      return folders;
    }
    return folders.stream()
        .filter(folder -> filterPaths.stream().anyMatch(path -> path.getPath().replaceAll("/+$", "").equals(folder))
            == isIncludeFilter)
        .collect(Collectors.toList());
  }

  /**
   * The time of the folder's last extraction, from the bookmark that names it; null when none
   * does.
   */
  private static Long since(List<Bookmark> bookmarks, String folder) {
    // The first bookmark naming the folder wins. A missing timestamp counts as 0, and a
    // non-numeric one makes parseLong throw NumberFormatException.
    return bookmarks.stream()
        .filter(bookmark -> folder.equals(bookmark.getValues().get(CsvFolderStreamer.EXTRACTED_ITEM_NAME)))
        .map(bookmark -> Long.parseLong(bookmark.getValues().getOrDefault(CsvFolderStreamer.EXTRACTION_TIMESTAMP, "0")))
        .findFirst().orElse(null);
  }
}
