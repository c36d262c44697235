/*
 * Base for streamers that push metadata extraction messages into one shared Stream.
 * streamIterables drains a FileObjectIterable into that stream and closes it afterwards. Every
 * 10,000 records it also sends an ExtractionProgress message. Objects rejected as too large are
 * logged and skipped; any other StreamException propagates to the caller. The progress helpers and
 * logCompletionTime report status alongside the data.
 */
package raltaro.sdk.fs.mde.streamer;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.fs.mde.base.enums.MDType;
import raltaro.sdk.fs.mde.iterable.FileObjectIterable;
import raltaro.sdk.fs.mde.models.ExtractionProgress;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public abstract class FSStreamer {

  private static final Logger LOGGER = Logger.getLogger(FSStreamer.class.getName());
  private Stream<MetadataExtractionMessage> stream;

  public FSStreamer(Stream<MetadataExtractionMessage> stream) {
    this.stream = stream;
  }

  protected <E extends MetadataExtractionMessage> void streamIterables(FileObjectIterable<E> iterable)
      throws StreamException {

    // try-with-resources closes the iterable whether the loop ends normally or through an
    // exception.
    try (iterable) {
      int counter = 0;

      // iterator() is called on each pass, which relies on the iterable returning the same
      // iterator instance every time.
      while (iterable.iterator().hasNext()) {
        counter = counter + 1;
        // The counter is raised before the record is streamed. At counter 20000, "Streamed 20000
        // records so far." is sent just before the 20,000th record itself.
        if (counter % 10000 == 0) {
          String logMessage = String.format("Streamed %d records so far.", counter);
          streamExtractionProgress(logMessage);
          LOGGER.debug(logMessage);
        }
        try {
          stream.stream(iterable.iterator().next());
        } catch (SizeExceededException ex) {
          LOGGER.warn(SdkErrorCode.OBJECT_TO0_BIG, ex);
        }
      }
      // The total includes records that were skipped as too large.
      LOGGER.info(String.format("Streamed %d objects", counter));
    }
  }


  protected void streamExtractionProgress(String progressText) throws StreamException {
    ExtractionProgress extractionProgress = new ExtractionProgress(progressText);
    try {
      stream.stream(extractionProgress);
    } catch (SizeExceededException ex) {
      LOGGER.warn(SdkErrorCode.OBJECT_TO0_BIG, ex);
    }
  }

  protected void streamExtractionProgress(MDType mdType) throws StreamException {
    ExtractionProgress extractionProgress = new ExtractionProgress(MDType.getOtype(mdType));
    try {
      stream.stream(extractionProgress);
    } catch (SizeExceededException ex) {
      LOGGER.warn(SdkErrorCode.OBJECT_TO0_BIG, ex);
    }
  }

  protected void logCompletionTime(String entity, Stopwatch stopwatch) {
    LOGGER.info(
        String.format(
            "Extraction and streaming of %s completed in %s milliseconds",
            entity, stopwatch.elapsed(TimeUnit.MILLISECONDS)));
  }
}
