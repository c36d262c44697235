package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.Value;

/**
 * A file: its path, its size in bytes and when it was last modified, in milliseconds since the
 * epoch.
 */
@Value
public class File implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.File> {
  String path;
  long size;
  long lastModified;

  @Override
  public raltaro.sdk.fs.grpc.mde.File toProto() throws ConversionException {
    if (path == null) {
      throw new ConversionException(SdkErrorCode.MISSING_FS_PATH);
    }
    return raltaro.sdk.fs.grpc.mde.File.newBuilder()
        .setPath(path)
        .setSize(size)
        .setLastModified(lastModified)
        .build();
  }
}
