package raltaro.sdk.fs.grpc.client;

/**
 * Enum for the supported GRPC requests.
 */
enum GrpcRequest {
  // Request to verify validity of config json.
  CONFIGURATION_VERIFICATION,

  // Request to extract containers - Folder/Buckets.
  FILTER_EXTRACTION,

  // Request to extract metadata.
  METADATA_EXTRACTION,

  // Request to extract column.
  COLUMN_EXTRACTION,

  // Request to sample file.
  FILE_SAMPLING,
}
