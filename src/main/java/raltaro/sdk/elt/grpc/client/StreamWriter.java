/*
 * Writes streamed extraction results as one JSON object per line, with table metadata and column
 * metadata in separate files in the output directory. Each file is opened on the first item of its
 * kind, so a kind that never arrives leaves no file, and close shuts whichever files were opened.
 */
package raltaro.sdk.elt.grpc.client;

import raltaro.sdk.elt.grpc.mde.EltColumnMetadata;
import raltaro.sdk.elt.grpc.mde.EltTableMetadata;

import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

public class StreamWriter implements Closeable {
  private static final Logger LOGGER = Logger.getLogger(StreamWriter.class.getName());

  private BufferedWriter eltTableMetadataWriter;
  private BufferedWriter eltColumnMetadataWriter;
  private Gson gson;
  private String directoryPath;
  private IOException closeFailure;

  public StreamWriter(final String directoryPath) {
    this.directoryPath = directoryPath;
    gson = new Gson();
  }

  void writeELTTableMetadata(final EltTableMetadata item) throws IOException {
    if (eltTableMetadataWriter == null) {
      // FileWriter replaces any existing file of that name, and fails with an IOException if the
      // directory does not exist.
      eltTableMetadataWriter =
          new BufferedWriter(
              new FileWriter(Paths.get(directoryPath, "eltTableMetadata.txt").toString()));
    }
    // Gson's default output has no line breaks, so each item stays on its own line.
    write(eltTableMetadataWriter, gson.toJson(item));
  }

  void writeELTColumnMetadata(final EltColumnMetadata item) throws IOException {
    if (eltColumnMetadataWriter == null) {
      eltColumnMetadataWriter =
          new BufferedWriter(
              new FileWriter(Paths.get(directoryPath, "eltColumnMetadata.txt").toString()));
    }
    write(eltColumnMetadataWriter, gson.toJson(item));
  }

  private void write(final BufferedWriter writer, final String message) throws IOException {
    writer.write(message);
    writer.newLine();
  }

  private void closeWriter(final BufferedWriter writer) {
    if (writer != null) {
      try {
        writer.close();
      } catch (final IOException ex) {
        LOGGER.warn("Failed to close writer.", ex);
        // Only the latest failure is kept, so if both writers fail, close throws the second one.
        closeFailure = ex;
      }
    }
  }

  /**
   * Each writer closes separately, so a failure on the first still closes the second. A close
   * failure is logged, then thrown once both writers are closed.
   */
  @Override
  public void close() throws IOException {
    closeWriter(eltTableMetadataWriter);
    closeWriter(eltColumnMetadataWriter);
    if (closeFailure != null) {
      throw closeFailure;
    }
  }
}
