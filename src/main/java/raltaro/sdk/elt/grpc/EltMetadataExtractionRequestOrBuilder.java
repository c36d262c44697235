package raltaro.sdk.elt.grpc;

import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufConfigurationOrBuilder;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponseOrBuilder;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only accessors shared by the request message and its builder.
 */
public interface EltMetadataExtractionRequestOrBuilder extends
        MessageOrBuilder {

  /**
   * <code>.common.ProtobufConfiguration configuration = 1;</code>
   */
  boolean hasConfiguration();
  /**
   * <code>.common.ProtobufConfiguration configuration = 1;</code>
   */
  ProtobufConfiguration getConfiguration();
  /**
   * <code>.common.ProtobufConfiguration configuration = 1;</code>
   */
  ProtobufConfigurationOrBuilder getConfigurationOrBuilder();

  /**
   * <code>repeated .rdbms.mde.FilterExtractionResponse filter = 2;</code>
   */
  List<FilterExtractionResponse> 
      getFilterList();
  /**
   * <code>repeated .rdbms.mde.FilterExtractionResponse filter = 2;</code>
   */
  FilterExtractionResponse getFilter(int index);
  /**
   * <code>repeated .rdbms.mde.FilterExtractionResponse filter = 2;</code>
   */
  int getFilterCount();
  /**
   * <code>repeated .rdbms.mde.FilterExtractionResponse filter = 2;</code>
   */
  List<? extends FilterExtractionResponseOrBuilder> 
      getFilterOrBuilderList();
  /**
   * <code>repeated .rdbms.mde.FilterExtractionResponse filter = 2;</code>
   */
  FilterExtractionResponseOrBuilder getFilterOrBuilder(
      int index);

  /**
   * <code>bool is_include_filter = 3;</code>
   */
  boolean getIsIncludeFilter();
}
