/*
 * Read accessors shared by the metadata extraction response message and its builder, where each
 * response carries either table metadata or column metadata, and each nested value can be read as
 * a message or as a message-or-builder view.
 */
package raltaro.sdk.elt.grpc;

import raltaro.sdk.elt.grpc.mde.EltColumnMetadata;
import raltaro.sdk.elt.grpc.mde.EltColumnMetadataOrBuilder;
import raltaro.sdk.elt.grpc.mde.EltTableMetadata;
import raltaro.sdk.elt.grpc.mde.EltTableMetadataOrBuilder;

import com.google.protobuf.MessageOrBuilder;

public interface EltMetadataExtractionResponseOrBuilder extends
        MessageOrBuilder {

  /**
   * <code>.elt.elt_objects.EltTableMetadata tableMetadata = 1;</code>
   */
  boolean hasTableMetadata();
  /**
   * <code>.elt.elt_objects.EltTableMetadata tableMetadata = 1;</code>
   */
  EltTableMetadata getTableMetadata();
  /**
   * <code>.elt.elt_objects.EltTableMetadata tableMetadata = 1;</code>
   */
  EltTableMetadataOrBuilder getTableMetadataOrBuilder();

  /**
   * <code>.elt.elt_objects.EltColumnMetadata columnMetadata = 2;</code>
   */
  boolean hasColumnMetadata();
  /**
   * <code>.elt.elt_objects.EltColumnMetadata columnMetadata = 2;</code>
   */
  EltColumnMetadata getColumnMetadata();
  /**
   * <code>.elt.elt_objects.EltColumnMetadata columnMetadata = 2;</code>
   */
  EltColumnMetadataOrBuilder getColumnMetadataOrBuilder();

  /**
   * Tells which of the two oneof members is populated, so callers can branch on one value instead
   * of probing hasTableMetadata and hasColumnMetadata; setting one member clears the other.
   */
  public EltMetadataExtractionResponse.EltMetadataExtractionResponseCase getEltMetadataExtractionResponseCase();
}
