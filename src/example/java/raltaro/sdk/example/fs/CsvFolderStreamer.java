/*
 * Walks one top-level folder under the root and feeds FSStreamer's streamIterables. Metadata goes
 * in order: changed directories as paths, then changed files, then a bookmark. Column extraction
 * instead sends one column per header field of each changed CSV file. Entries adapts a Stream of
 * filesystem paths into the SDK's ObjectIterable and closes the walk when it is closed. Attribute
 * and header reads run inside lambdas, so I/O errors there surface as UncheckedIOException rather
 * than ConnectorException.
 */
package raltaro.sdk.example.fs;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.fs.mde.base.enums.MDType;
import raltaro.sdk.fs.mde.iterable.NullSafeObjectIterator;
import raltaro.sdk.fs.mde.iterable.ObjectIterable;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Column;
import raltaro.sdk.fs.mde.models.File;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streamer.FSStreamer;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import com.google.common.base.Stopwatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;

/**
 * Streams what is under one top-level folder: its paths and files, or the header columns of its
 * CSV files. Only entries modified after the given time are sent.
 */
class CsvFolderStreamer extends FSStreamer {
  static final String BOOKMARK_KEY = "folder";
  static final String EXTRACTED_ITEM_NAME = "ExtractedItemName";
  /**
   * CsvFolderDatasource.since reads the folder name and time back under these two keys.
   */
  static final String EXTRACTION_TIMESTAMP = "ExtractionTimestamp";

  private final java.nio.file.Path root;
  /**
   * Kept alongside the copy handed to the superclass so the bookmark can be sent straight to the
   * stream.
   */
  private final Stream<MetadataExtractionMessage> stream;

  CsvFolderStreamer(java.nio.file.Path root, Stream<MetadataExtractionMessage> stream) {
    super(stream);
    this.root = root;
    this.stream = stream;
  }

  /**
   * The folder and its sub-folders as paths ending in "/", then its files, then a bookmark that
   * dates this run for the next one.
   */
  void streamMetadata(String folder, long since) throws ConnectorException {
    Stopwatch stopwatch = Stopwatch.createStarted();
    // The time is taken before walking, so a file modified during this run has a later time and
    // passes the next run's check.
    long started = System.currentTimeMillis();
    streamExtractionProgress(MDType.PATH);
    // Each pass calls walk again because a Stream can be consumed once; Files.walk includes the
    // folder itself, so the container comes first.
    streamIterables(new Entries<>(walk(folder), entry -> {
      BasicFileAttributes attributes = attributes(entry);
      // Files and unchanged directories map to null and are not sent.
      return attributes.isDirectory() && changed(attributes, since) ? new Path(relative(entry) + "/") : null;
    }));
    streamExtractionProgress(MDType.FILE);
    streamIterables(new Entries<>(walk(folder), entry -> {
      BasicFileAttributes attributes = attributes(entry);
      return attributes.isRegularFile() && changed(attributes, since)
          ? new File(relative(entry), attributes.size(), attributes.lastModifiedTime().toMillis()) : null;
    }));
    // A run started at 5000 writes {ExtractedItemName: folder, ExtractionTimestamp: "5000"}; the
    // next run sends only entries modified after 5000.
    stream.stream(new Bookmark(BOOKMARK_KEY,
        Map.of(EXTRACTED_ITEM_NAME, folder, EXTRACTION_TIMESTAMP, String.valueOf(started))));
    logCompletionTime(folder, stopwatch);
  }

  /**
   * The columns named in the first line of each CSV file.
   */
  void streamColumns(String folder, long since) throws ConnectorException {
    Stopwatch stopwatch = Stopwatch.createStarted();
    streamExtractionProgress(MDType.COLUMN);
    // The ".csv" test on the path text is case-sensitive. A header "id,name" yields two Columns on
    // that file's relative path, and identity is used because records are already Columns.
    streamIterables(new Entries<>(walk(folder)
        .filter(entry -> entry.toString().endsWith(".csv") && changed(attributes(entry), since))
        .flatMap(entry -> Arrays.stream(header(entry)).map(name -> new Column(relative(entry), name))),
        Function.identity()));
    logCompletionTime(folder + " columns", stopwatch);
  }

  private java.util.stream.Stream<java.nio.file.Path> walk(String folder) throws ConnectionException {
    try {
      // Sorting by path puts each directory before its contents; Files.walk does not follow
      // symbolic links by default.
      return Files.walk(root.resolve(folder)).sorted();
    } catch (IOException e) {
      throw new ConnectionException(e);
    }
  }

  private String relative(java.nio.file.Path entry) {
    // On Windows the separator swap turns "a\b.csv" into "a/b.csv", so paths always use "/".
    return root.relativize(entry).toString().replace(java.io.File.separatorChar, '/');
  }

  private static boolean changed(BasicFileAttributes attributes, long since) {
    // The comparison is strict, so an entry modified exactly at the bookmarked time is not sent
    // again.
    return attributes.lastModifiedTime().toMillis() > since;
  }

  private static BasicFileAttributes attributes(java.nio.file.Path entry) {
    try {
      return Files.readAttributes(entry, BasicFileAttributes.class);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static String[] header(java.nio.file.Path file) {
    try (BufferedReader reader = Files.newBufferedReader(file)) {
      String line = reader.readLine();
      // An empty file gives no columns. Each field is trimmed and loses one leading and one
      // trailing double quote, so "\"id\", name" gives id and name.
      return line == null ? new String[0]
          : Arrays.stream(line.split(",")).map(name -> name.trim().replaceAll("^\"|\"$", "")).toArray(String[]::new);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * The objects made from a stream of records, skipping the records that make none; closing it
   * closes the stream.
   */
  private static final class Entries<E, T> extends ObjectIterable<E, T> {
    Entries(java.util.stream.Stream<T> records, Function<T, E> create) {
      iterator = new NullSafeObjectIterator<E, T>(records.iterator()) {
        @Override
        public E createObject() {
          return create.apply(resultIterator.next());
        }

        @Override
        public void close() {
          // Closing the records closes the Files.walk stream and the directories it holds open.
          records.close();
        }
      };
    }
  }
}
