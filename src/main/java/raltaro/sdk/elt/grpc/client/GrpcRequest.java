/*
 * Supported commands; each constant's name is also its CLI subcommand.
 */
package raltaro.sdk.elt.grpc.client;

enum GrpcRequest {
  METADATA_EXTRACTION
}
