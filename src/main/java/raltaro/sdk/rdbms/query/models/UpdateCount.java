/*
 * Carries the number of rows affected by a data-changing statement and converts it to protobuf
 * Metadata.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.Metadata;
import raltaro.sdk.rdbms.query.stream.MetaDataMessage;

import lombok.Data;
import lombok.RequiredArgsConstructor;

@Data
@RequiredArgsConstructor
public final class UpdateCount implements MetaDataMessage<Metadata> {
  /**
   * Set only through the generated required-args constructor; being a boxed Long it may be null,
   * which toProto rejects.
   */
  protected final Long updateCount;

  @Override
  public Metadata toProto() throws ConversionException {
    if (updateCount == null) {
      throw new ConversionException("updateCount is null");
    }
    return Metadata.newBuilder().setUpdateCount(updateCount).build();
  }
}
