/*
 * Turns the one name that identifies a catalog into its message.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Identifies a database catalog by its name.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class DatabaseCatalogId implements Streamable<raltaro.sdk.rdbms.grpc.mde.DatabaseCatalogId> {
  private final Name name;

  public DatabaseCatalogId(Name name) {
    this.name = name;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.DatabaseCatalogId toProto() throws ConversionException {
    // A Name whose original is null is not caught here; its own toProto throws MISSING_NAME as
    // well, so both cases give the same code.
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return raltaro.sdk.rdbms.grpc.mde.DatabaseCatalogId.newBuilder().setName(name.toProto()).build();
  }
}
