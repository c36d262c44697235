/*
 * Lists the subcommands the client tool accepts. Each constant's name is the subcommand text, and
 * each constant selects one client in ClientFactory.
 */
package raltaro.sdk.rdbms.grpc.client;

enum GrpcRequest {
    CONFIGURATION_VERIFICATION,
    QUERY_EXTRACTION,
    FILTER_EXTRACTION,
    METADATA_EXTRACTION,
    TABLE_EXTRACTION,
    TABLE_SAMPLING,
    COLUMN_PROFILING,
    CUSTOM_FIELD_EXTRACTION,
    CUSTOM_FIELD_SYNC,
    POLICY_EXTRACTION,
    POLICY_SYNC,
    DIRECT_LINEAGE_EXTRACTION,
    QUERY_SERVICE
}
