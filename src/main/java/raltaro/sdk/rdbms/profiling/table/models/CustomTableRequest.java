package raltaro.sdk.rdbms.profiling.table.models;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Value;

/**
 * One table to sample with the datasource's own query; a CustomSampler built from it checks that
 * the query returns only requested columns of this table.
 */
@Value
public class CustomTableRequest {
  TableRequest request;

  public static CustomTableRequest fromProto(
      raltaro.sdk.rdbms.grpc.profiling.CustomTableRequest request) {
    return new CustomTableRequest(TableRequest.fromProto(request.getRequest()));
  }

  public static List<CustomTableRequest> fromProto(
      List<raltaro.sdk.rdbms.grpc.profiling.CustomTableRequest> requests) {
    return requests.stream().map(CustomTableRequest::fromProto).collect(Collectors.toList());
  }
}
