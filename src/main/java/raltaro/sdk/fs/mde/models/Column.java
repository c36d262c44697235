/*
 * Converts a file's column into its protobuf message and refuses the conversion when the column's
 * path or name is unset.
 */
package raltaro.sdk.fs.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.mde.streams.MetadataExtractionMessage;

import lombok.Value;

/**
 * A column of a file, named by the file's path and the column's name.
 */
@Value
public class Column implements MetadataExtractionMessage<raltaro.sdk.fs.grpc.mde.Column> {
  String path;
  String name;

  @Override
  public raltaro.sdk.fs.grpc.mde.Column toProto() throws ConversionException {
    // The path is checked first, so a column missing both values reports MISSING_FS_PATH.
    if (path == null) {
      throw new ConversionException(SdkErrorCode.MISSING_FS_PATH);
    }
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return raltaro.sdk.fs.grpc.mde.Column.newBuilder().setPath(path).setName(name).build();
  }
}
