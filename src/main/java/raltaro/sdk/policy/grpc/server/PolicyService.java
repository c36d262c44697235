/*
 * Serves the policy gRPC calls for one datasource: extraction streams policies back, and sync
 * applies or revokes a policy and answers with an empty message. Each call first logs the request
 * and checks that the datasource implements PolicyExtraction or PolicySync, reporting an
 * unsupported error to the caller otherwise. Both calls merge the request's configuration over the
 * datasource's own before calling it. Extraction does its work in the response observer's ready
 * handler rather than on the calling thread, while sync runs inline and completes the unary call
 * itself.
 */
package raltaro.sdk.policy.grpc.server;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.policy.grpc.PoliciesGrpc;
import raltaro.sdk.policy.grpc.PolicyExtractionRequest;
import raltaro.sdk.policy.grpc.PolicyExtractionResponse;
import raltaro.sdk.policy.grpc.PolicySyncRequest;
import raltaro.sdk.policy.mde.datasource.rdbms.PolicyExtraction;
import raltaro.sdk.policy.mde.streams.PolicyExtractionStream;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.util.concurrent.RunOnce;

import com.google.protobuf.Empty;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * gRPC service that forwards policy extraction and sync to the datasource it was built with,
 * after checking that the datasource implements the matching capability interface.
 */
public class PolicyService extends PoliciesGrpc.PoliciesImplBase {

    private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";
    private static final Logger LOGGER = Logger.getLogger(PolicyService.class.getName());

    private final Datasource<?> datasource;

    public PolicyService(Datasource<?> datasource) {
        this.datasource = datasource;
    }

    @Override
    public void policyExtraction(PolicyExtractionRequest request,
                                 StreamObserver<PolicyExtractionResponse> responseObserver) {

        ServiceUtils.logRequest("PolicyExtraction", request, LOGGER, datasource);

        if (!(datasource instanceof PolicyExtraction)) {
            ServiceUtils.logException(
                    SdkErrorCode.POLICY_EXTRACTION_NOT_SUPPORTED.getDescription(), responseObserver, LOGGER);
            return;
        }

        LOGGER.info("Policy Extraction Started.");

        // As in metadata extraction, a bad schema id ends the call before any handler is set.
        List<SchemaId> schemaIds = new ArrayList<>();
        for (FilterExtractionResponse item : request.getFilterList()) {
            try {
                schemaIds.add(SchemaId.fromProto(item.getSchemaId()));
            } catch (ConversionException ex) {
                ServiceUtils.logException(ex, responseObserver, LOGGER);
                return;
            }
        }

        // Set only after the datasource returns and the call is completed, so a later ready signal
        // neither runs the extraction again nor completes the call twice; a failed run leaves it
        // false.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                // The stream's size limit is read from the merged configuration rather than from
                // the datasource's defaults alone.
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
                PolicyExtractionStream stream =
                        new PolicyExtractionStream(responseObserver, configuration.getMessageSize());

                ((PolicyExtraction<Configuration>) datasource)
                        .policyExtraction(configuration, schemaIds, request.getIsIncludeFilter(), stream);

                // onCompleted is sent only after the datasource has streamed everything. Any
                // throw, including a size or type refusal from the stream, goes to the catch and
                // ends the call with an error instead.
                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("Policy Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        // gRPC hands server methods a ServerCallStreamObserver, and its handlers have to be set
        // before this method returns. The method then returns at once, and the extraction runs
        // when the call becomes ready.
        ServerCallStreamObserver<PolicyExtractionResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<PolicyExtractionResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        // A client cancel is reported back through onError with the cancelled-stream message.
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    @Override
    public void policySync(PolicySyncRequest request, StreamObserver<Empty> responseObserver) {

        ServiceUtils.logRequest("PolicySync", request, LOGGER, datasource);

        if (!(datasource instanceof PolicySync)) {
            ServiceUtils.logException(
                    SdkErrorCode.POLICY_SYNC_NOT_SUPPORTED.getDescription(), responseObserver, LOGGER);
            return;
        }

        LOGGER.info("Policy Sync Started.");

        // Conversion of the sync values or the auth, and any datasource failure, all end in the
        // catch below, so the client gets an error rather than the empty reply.
        try {
            Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
            List<PolicyObject> syncValues = new ArrayList<>();
            for (raltaro.sdk.policy.grpc.PolicyObject object : request.getSyncValuesList()) {
                syncValues.add(PolicyObject.fromProto(object));
            }

            ((PolicySync<Configuration>) datasource).policySync(configuration, Auth.fromProto(request.getAuth()),
                    request.getApiId(), syncValues, request.getRevoke());

            // A unary call needs exactly one message before onCompleted, and the empty message
            // only signals success.
            responseObserver.onNext(Empty.newBuilder().build());
            responseObserver.onCompleted();
            LOGGER.info("Policy Sync Completed.");
        } catch (Throwable ex) {
            ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
        }
    }
}
