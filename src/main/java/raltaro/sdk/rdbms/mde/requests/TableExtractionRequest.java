package raltaro.sdk.rdbms.mde.requests;

import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.mde.models.TableId;

import lombok.Getter;

/**
 * The one table, view or synonym to extract, its type as the caller names it ("TABLE", "VIEW",
 * "SYNONYM", ...), and the configuration to extract it with.
 */
@Getter
public final class TableExtractionRequest<C extends Configuration> {
  private final C configuration;
  private final TableId tableId;
  private final String tableType;

  public TableExtractionRequest(C configuration, TableId tableId, String tableType) {
    this.configuration = configuration;
    this.tableId = tableId;
    this.tableType = tableType;
  }

  /**
   * The configuration is taken as given: the caller has already merged the request's own into it.
   * A table id without a schema or name throws ConversionException.
   */
  public static <C extends Configuration> TableExtractionRequest<C> fromProto(
      raltaro.sdk.rdbms.grpc.mde.TableExtractionRequest request, C configuration) throws ConversionException {
    return new TableExtractionRequest<>(configuration, TableId.fromProto(request.getTableId()), request.getTableType());
  }
}
