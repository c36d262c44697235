package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.Value;

/**
 * A path in the file system: a container, a folder or a filter path. Equal texts are equal paths.
 */
@Value
public class Path implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.Path> {
  String path;

  /**
   * An empty path cannot be converted.
   */
  public static Path fromProto(raltaro.sdk.fs.grpc.mde.Path proto) throws ConversionException {
    if (proto.getPath().isEmpty()) {
      throw new ConversionException(SdkErrorCode.MISSING_FS_PATH);
    }
    return new Path(proto.getPath());
  }

  @Override
  public raltaro.sdk.fs.grpc.mde.Path toProto() throws ConversionException {
    if (path == null) {
      throw new ConversionException(SdkErrorCode.MISSING_FS_PATH);
    }
    return raltaro.sdk.fs.grpc.mde.Path.newBuilder().setPath(path).build();
  }
}
