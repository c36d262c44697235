/*
 * Converts a schema's optional catalog and required name to and from their message; an unset or
 * empty incoming catalog becomes null.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Identifies a schema by an optional catalog and a name.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class SchemaId implements Streamable<raltaro.sdk.rdbms.grpc.mde.SchemaId> {
  private final Name databaseCatalog;
  private final Name name;

  public SchemaId(Name name) {
    this(null, name);
  }

  public SchemaId(Name databaseCatalog, Name name) {
    this.databaseCatalog = databaseCatalog;
    this.name = name;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.SchemaId toProto() throws ConversionException {
    var builder = raltaro.sdk.rdbms.grpc.mde.SchemaId.newBuilder();
    // The catalog is converted before the name is checked, so a catalog Name with a null original
    // throws MISSING_NAME even when the schema name is present.
    if (databaseCatalog != null) {
      builder.setDatabaseCatalog(databaseCatalog.toProto());
    }
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return builder.setName(name.toProto()).build();
  }

  public static SchemaId fromProto(raltaro.sdk.rdbms.grpc.mde.SchemaId proto) throws ConversionException {
    Name name = Name.fromOptionalProto(proto.hasName(), proto.getName());
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    // Example: a message with catalog "" and name "sales" gives SchemaId(null, sales), and its
    // toProto then leaves the catalog unset.
    return new SchemaId(Name.fromOptionalProto(proto.hasDatabaseCatalog(), proto.getDatabaseCatalog()), name);
  }
}
