/*
 * Mutable request model that copies every field of a ProfileRequest message and turns its column
 * lists into Column models. The list overload maps each request one to one, keeping their order.
 */
package raltaro.sdk.fs.profiling.file.models;

import raltaro.sdk.fs.grpc.profiling.ProfileRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public final class FileRequest {
  /**
   * The defaults are zero or false, the same values a protobuf message reports for unset numeric
   * and boolean fields.
   */
  private static final int DEFAULT_POPULATION_SIZE = 0;
  private static final int DEFAULT_SAMPLE_SIZE = 0;
  private static final int DEFAULT_TIMEOUT = 0;
  private static final boolean DEFAULT_IS_DIRECTORY = false;

  private String id = "";
  private List<String> paths = new ArrayList<>();
  private List<Column> columns = new ArrayList<>();
  private List<Column> redactions = new ArrayList<>();
  private int populationSize = DEFAULT_POPULATION_SIZE;
  private int sampleSize = DEFAULT_SAMPLE_SIZE;
  /**
   * Only timeout is a boxed Integer, so unlike the other numeric fields it can be set to null.
   */
  private Integer timeout = DEFAULT_TIMEOUT;
  private boolean isDirectory = DEFAULT_IS_DIRECTORY;

  public static FileRequest fromProto(ProfileRequest request) {
    final FileRequest fr = new FileRequest();
    fr.setId(request.getId());
    fr.setPaths(request.getPathList());
    fr.setColumns(Column.fromProto(request.getColumnsList()));
    fr.setRedactions(Column.fromProto(request.getSensitiveColumnsList()));
    fr.setPopulationSize(request.getPopulationSize());
    fr.setSampleSize(request.getSampleSize());
    fr.setTimeout(request.getTimeout());
    // For a boolean field named isDirectory, Lombok's @Data generates the setter as setDirectory.
    fr.setDirectory(request.getIsDirectory());
    return fr;
  }

  public static List<FileRequest> fromProto(List<ProfileRequest> requests) {
    return requests.stream().map(FileRequest::fromProto).collect(Collectors.toList());
  }
}
