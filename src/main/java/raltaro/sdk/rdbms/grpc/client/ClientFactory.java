/*
 * Turns a parsed command line into the client that runs the chosen command. The value stored under
 * "command" is mapped to a GrpcRequest constant, and a switch builds the matching client. Each
 * client gets the whole Namespace and reads its own options from it.
 */
package raltaro.sdk.rdbms.grpc.client;

import raltaro.sdk.cf.mde.client.rdbms.CustomFieldExtractionClient;
import raltaro.sdk.cf.sync.client.CustomFieldSyncClient;
import raltaro.sdk.dl.mde.client.rdbms.DirectLineageExtractionClient;
import raltaro.sdk.policy.mde.client.rdbms.PolicyExtractionClient;
import raltaro.sdk.policy.sync.client.PolicySyncClient;

import net.sourceforge.argparse4j.inf.Namespace;

class ClientFactory {
    static AbstractRDBMSClient buildClient(Namespace namespace) {
        // valueOf needs the stored value to be exactly a constant name. A null value throws
        // NullPointerException and an unknown name throws IllegalArgumentException, both before
        // the switch is reached.
        GrpcRequest request = GrpcRequest.valueOf(namespace.get("command"));
        switch (request) {
            case CONFIGURATION_VERIFICATION: return new ConfigurationVerificationClient(namespace);
            case QUERY_EXTRACTION: return new QueryExtractionClient(namespace);
            case QUERY_SERVICE: return new QueryServiceClient(namespace);
            case FILTER_EXTRACTION: return new FilterExtractionClient(namespace);
            case METADATA_EXTRACTION: return new MetadataExtractionClient(namespace);
            case TABLE_EXTRACTION: return new TableExtractionClient(namespace);
            case TABLE_SAMPLING: return new TableSamplingClient(namespace);
            case COLUMN_PROFILING: return new ColumnProfilingClient(namespace);
            case CUSTOM_FIELD_EXTRACTION: return new CustomFieldExtractionClient(namespace);
            case CUSTOM_FIELD_SYNC: return new CustomFieldSyncClient(namespace);
            case POLICY_EXTRACTION: return new PolicyExtractionClient(namespace);
            case POLICY_SYNC: return new PolicySyncClient(namespace);
            case DIRECT_LINEAGE_EXTRACTION:return new DirectLineageExtractionClient(namespace);
            // Every one of the 13 GrpcRequest constants has a case above. Only a constant added
            // later without a case ends up here.
            default: {
                throw new RuntimeException(request + " is not a supported command");
            }
        }
    }
}
