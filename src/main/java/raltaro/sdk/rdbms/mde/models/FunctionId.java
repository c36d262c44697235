/*
 * Identifies a database function by an optional catalog, a schema, a name and an optional system
 * id, and converts itself to the matching gRPC message. Lombok generates getters, equality and
 * toString over all four fields. Only name and systemId have setters; catalog and schema are fixed
 * by whichever constructor is used.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public final class FunctionId implements Streamable<raltaro.sdk.rdbms.grpc.mde.FunctionId> {
  protected Name databaseCatalog;
  protected Name schema;
  @Setter
  protected Name name;
  @Setter
  protected String systemId;

  public FunctionId(Name schema, Name name) {
    this.schema = schema;
    this.name = name;
  }

  public FunctionId(Name schema, Name name, String id) {
    this.schema = schema;
    this.name = name;
    this.systemId = id;
  }

  public FunctionId(Name databaseCatalog, Name schema, Name name) {
    this.databaseCatalog = databaseCatalog;
    this.schema = schema;
    this.name = name;
  }

  public FunctionId(Name databaseCatalog, Name schema, Name name, String id) {
    this.databaseCatalog = databaseCatalog;
    this.schema = schema;
    this.name = name;
    this.systemId = id;
  }

  /**
   * The catalog is copied only when present. A missing schema or name stops the conversion with a
   * ConversionException before build. The schema is checked first, so an id lacking both reports
   * the schema error.
   */
  @Override
  public raltaro.sdk.rdbms.grpc.mde.FunctionId toProto() throws ConversionException {
    raltaro.sdk.rdbms.grpc.mde.FunctionId.Builder builder =
        raltaro.sdk.rdbms.grpc.mde.FunctionId.newBuilder();
    if (databaseCatalog != null) {
      builder.setDatabaseCatalog(databaseCatalog.toProto());
    }
    if (schema == null) {
      throw new ConversionException(SdkErrorCode.TABLE_MISSING_SCHEMA_NAME);
    }
    builder.setSchema(schema.toProto());
    if (name == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    builder.setName(name.toProto());
    return builder.build();
  }
}
