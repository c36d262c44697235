/*
 * Writes streamed server responses as JSON lines, one file per record type, inside a given
 * directory. Each write method opens its own buffered file the first time it is called and then
 * appends one Gson-serialized record per line. close shuts down every writer that was opened and
 * only then reports a failure, so a broken writer does not leave the others open.
 */
package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.fs.grpc.mde.Bookmark;
import raltaro.sdk.fs.grpc.mde.Column;
import raltaro.sdk.fs.grpc.mde.ExtractionProgress;
import raltaro.sdk.fs.grpc.mde.File;
import raltaro.sdk.fs.grpc.mde.Path;
import raltaro.sdk.fs.grpc.profiling.FileProfilingResponse;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

/**
 * The writer to write responses from the extractors into seperate files with correspond names.
 */
public class StreamWriter implements Closeable {

  private static final Logger LOGGER = Logger.getLogger(StreamWriter.class.getName());

  /**
   * Each writer stays null until the first record of its type arrives, so a file is created only
   * for the record types that actually appear.
   */
  private BufferedWriter filePathWriter;
  private BufferedWriter fileWriter;
  private BufferedWriter extractionProgressWriter;
  private BufferedWriter columnWriter;
  private BufferedWriter fileProfilingResponseWriter;
  private BufferedWriter bookmarkWriter;
  private Gson gson;
  private String directoryPath;
  private IOException closeFailure;

  public StreamWriter(String directoryPath) {
    this.directoryPath = directoryPath;
    gson = new Gson();
  }

  void writeFilePath(Path item) throws IOException {
    if (filePathWriter == null) {
      // FileWriter is opened without append, so a file left by an earlier run in the same
      // directory is truncated on the first write.
      filePathWriter = new BufferedWriter(new FileWriter(Paths.get(directoryPath, "filePath.txt").toString()));
    }
    write(filePathWriter, gson.toJson(item));
  }

  void writeFile(File item) throws IOException {
    if (fileWriter == null) {
      fileWriter = new BufferedWriter(new FileWriter(Paths.get(directoryPath, "file.txt").toString()));
    }
    write(fileWriter, gson.toJson(item));
  }

  void writeExtractionProgress(ExtractionProgress item) throws IOException {
    if (extractionProgressWriter == null) {
      extractionProgressWriter =
          new BufferedWriter(new FileWriter(Paths.get(directoryPath, "extractionProgress.txt").toString()));
    }
    write(extractionProgressWriter, gson.toJson(item));
  }

  void writeBookmark(Bookmark item) throws IOException {
    if (bookmarkWriter == null) {
      bookmarkWriter = new BufferedWriter(new FileWriter(Paths.get(directoryPath, "bookmark.txt").toString()));
    }
    // Unlike the other methods, this serializes item.toString(), so each line is a quoted JSON
    // string rather than the record's fields.
    write(bookmarkWriter, gson.toJson(item.toString()));
  }

  void writeColumn(Column item) throws IOException {
    if (columnWriter == null) {
      columnWriter = new BufferedWriter(new FileWriter(Paths.get(directoryPath, "column.txt").toString()));
    }
    write(columnWriter, gson.toJson(item));
  }

  void writeFileProfilingResponse(FileProfilingResponse item) throws IOException {
    if (fileProfilingResponseWriter == null) {
      fileProfilingResponseWriter = new BufferedWriter(new FileWriter(Paths.get(directoryPath, "fileProfilingResult.txt").toString()));
    }
    write(fileProfilingResponseWriter, gson.toJson(item));
  }

  /**
   * Lines are buffered and may not reach disk until the writer is closed.
   */
  private void write(BufferedWriter writer, String message) throws IOException {
    writer.write(message);
    writer.newLine();
  }

  /**
   * A failed close is logged and kept, so the remaining writers still get closed.
   */
  private void closeWriter(BufferedWriter writer) {
    if (writer != null) {
      try {
        writer.close();
      } catch (IOException ex) {
        LOGGER.warn("Failed to close writer.", ex);
        // Only the latest failure is kept; earlier ones appear in the log only.
        closeFailure = ex;
      }
    }
  }

  /**
   * Throws the last close failure once every writer is closed.
   */
  @Override
  public void close() throws IOException {
    closeWriter(filePathWriter);
    closeWriter(fileWriter);
    closeWriter(extractionProgressWriter);
    closeWriter(bookmarkWriter);
    closeWriter(columnWriter);
    closeWriter(fileProfilingResponseWriter);
    // For example, if both the bookmark and the column writers fail to close, both failures are
    // logged. The column writer's exception is thrown because it is closed after the bookmark
    // writer.
    if (closeFailure != null) {
      throw closeFailure;
    }
  }
}
