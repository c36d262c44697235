package raltaro.sdk.fs.mde.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import java.util.List;
import java.util.Set;

/**
 * The metadata extraction of a file system connector: its containers, the paths and files under
 * them, and the columns of those files.
 */
public interface MetadataExtraction<C extends Configuration> {

  /**
   * Streams the top-level containers (folders, buckets, ...) that can be used as filter paths.
   */
  void filterExtraction(C configuration, Stream<Path> stream) throws ConnectorException;

  /**
   * Streams paths, files, progress messages and bookmarks. An empty filter extracts everything;
   * otherwise only the filter paths when isIncludeFilter is true, or all but them when false. A
   * bookmark tells of a container already extracted once.
   */
  void metadataExtraction(C configuration, List<Bookmark> bookmarks, Set<Path> filterPaths,
                          boolean isIncludeFilter, Stream<MetadataExtractionMessage> stream)
      throws ConnectorException;

  /**
   * Streams the columns of the files and progress messages, with the filter and bookmarks of
   * metadataExtraction.
   */
  void columnExtraction(C configuration, List<Bookmark> bookmarks, Set<Path> filterPaths,
                        boolean isIncludeFilter, Stream<MetadataExtractionMessage> stream)
      throws ConnectorException;
}
