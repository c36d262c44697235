package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Value;

/**
 * A container for which extraction ran at least once, with named values of that run, such as
 * ExtractedItemName and ExtractionTimestamp. A request carries the bookmarks of earlier runs; an
 * extraction streams the bookmarks for the next one.
 */
@Value
public class Bookmark implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.Bookmark> {
  String key;
  Map<String, String> values;

  /**
   * A bookmark without a key cannot be converted.
   */
  public static Bookmark fromProto(raltaro.sdk.fs.grpc.mde.Bookmark proto) throws ConversionException {
    if (proto.getKey().isEmpty()) {
      throw new ConversionException(SdkErrorCode.MISSING_BOOKMARK_KEY);
    }
    return new Bookmark(proto.getKey(), new LinkedHashMap<>(proto.getValuesMap()));
  }

  @Override
  public raltaro.sdk.fs.grpc.mde.Bookmark toProto() throws ConversionException {
    if (key == null) {
      throw new ConversionException(SdkErrorCode.MISSING_BOOKMARK_KEY);
    }
    return raltaro.sdk.fs.grpc.mde.Bookmark.newBuilder().setKey(key).putAllValues(values).build();
  }
}
