/*
 * Wraps a catalog id for sending; toProto refuses a missing id and leaves the rest of the
 * conversion to the id.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A database catalog, the level above schemas in a multipart database.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class DatabaseCatalog implements Streamable<raltaro.sdk.rdbms.grpc.mde.DatabaseCatalog> {
  private final DatabaseCatalogId id;

  public DatabaseCatalog(DatabaseCatalogId id) {
    this.id = id;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.DatabaseCatalog toProto() throws ConversionException {
    // The constructor accepts null, so the check happens here; an id without a name fails next, in
    // its own toProto, with MISSING_NAME.
    if (id == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    return raltaro.sdk.rdbms.grpc.mde.DatabaseCatalog.newBuilder().setId(id.toProto()).build();
  }
}
