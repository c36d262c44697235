/*
 * Converts the catalog, schema and name that identify a table to and from their message. Both
 * directions demand a schema and a name and report a missing schema before a missing name; an
 * unset or empty catalog coming in is kept as null.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Identifies a table, view or synonym by an optional catalog, a schema and a name.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class TableId implements Streamable<raltaro.sdk.rdbms.grpc.mde.TableId> {
  private final Name databaseCatalog;
  private final Name schema;
  private final Name name;

  public TableId(Name schema, Name name) {
    this(null, schema, name);
  }

  public TableId(Name databaseCatalog, Name schema, Name name) {
    this.databaseCatalog = databaseCatalog;
    this.schema = schema;
    this.name = name;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.TableId toProto() throws ConversionException {
    var builder = raltaro.sdk.rdbms.grpc.mde.TableId.newBuilder();
    // The catalog converts first, so a catalog Name with a null original throws MISSING_NAME
    // before the schema is checked.
    if (databaseCatalog != null) {
      builder.setDatabaseCatalog(databaseCatalog.toProto());
    }
    if (schema == null) {
      throw new ConversionException(SdkErrorCode.TABLE_MISSING_SCHEMA_NAME);
    }
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return builder.setSchema(schema.toProto()).setName(name.toProto()).build();
  }

  public static TableId fromProto(raltaro.sdk.rdbms.grpc.mde.TableId proto) throws ConversionException {
    // Both names are read before either is checked, so a message with neither fails with
    // TABLE_MISSING_SCHEMA_NAME; an empty string counts as missing.
    Name schema = Name.fromOptionalProto(proto.hasSchema(), proto.getSchema());
    Name name = Name.fromOptionalProto(proto.hasName(), proto.getName());
    if (schema == null) {
      throw new ConversionException(SdkErrorCode.TABLE_MISSING_SCHEMA_NAME);
    }
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return new TableId(Name.fromOptionalProto(proto.hasDatabaseCatalog(), proto.getDatabaseCatalog()), schema, name);
  }
}
