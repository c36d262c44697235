/*
 * Wraps a schema id so it can be streamed as a schema message; toProto requires the id and hands
 * its conversion to SchemaId.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A database schema; also the item of a filter extraction.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class Schema implements Streamable<raltaro.sdk.rdbms.grpc.mde.Schema> {
  private final SchemaId id;

  public Schema(SchemaId id) {
    this.id = id;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.Schema toProto() throws ConversionException {
    // A null id fails here with MISSING_OBJECT_ID; an id lacking its name fails inside
    // SchemaId.toProto with MISSING_NAME.
    if (id == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    return raltaro.sdk.rdbms.grpc.mde.Schema.newBuilder().setId(id.toProto()).build();
  }
}
