/*
 * Forwards custom field requests to the datasource and reports failures through the response
 * observer. Extraction is a streaming call: the request's schema filter is converted up front, and
 * the extraction itself runs from the call's on-ready handler through a
 * CustomFieldExtractionStream. A cancel handler ends the stream with an error. Sync is unary and
 * runs inline, answering with one Empty message. Both capability checks fail the call with the SDK
 * error description when the datasource lacks the interface.
 */
package raltaro.sdk.cf.grpc.server;

import raltaro.sdk.cf.grpc.CustomFieldExtractionRequest;
import raltaro.sdk.cf.grpc.CustomFieldExtractionResponse;
import raltaro.sdk.cf.grpc.CustomFieldSyncRequest;
import raltaro.sdk.cf.grpc.CustomFieldsGrpc;
import raltaro.sdk.cf.mde.datasource.rdbms.CustomFieldExtraction;
import raltaro.sdk.cf.mde.streams.CustomFieldExtractionStream;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.cf.sync.datasource.CustomFieldSync;
import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.ConversionException;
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
 * gRPC service that forwards custom field extraction and sync to the datasource it was built
 * with, after checking that the datasource implements the matching capability interface.
 */
public class CustomFieldService extends CustomFieldsGrpc.CustomFieldsImplBase {

    /**
     * This message is carried by the ConnectorException sent to the observer when the client
     * cancels an extraction.
     */
    private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";
    private static final Logger LOGGER = Logger.getLogger(CustomFieldService.class.getName());

    private final Datasource<?> datasource;

    public CustomFieldService(Datasource<?> datasource) {
        this.datasource = datasource;
    }

    @Override
    public void customFieldExtraction(CustomFieldExtractionRequest request,
                                      StreamObserver<CustomFieldExtractionResponse> responseObserver) {

        ServiceUtils.logRequest("CustomFieldExtraction", request, LOGGER, datasource);

        // The capability check comes before any conversion, so a datasource without the interface
        // never sees the request.
        if (!(datasource instanceof CustomFieldExtraction)) {
            ServiceUtils.logException(
                    SdkErrorCode.CUSTOM_FIELD_EXTRACTION_NOT_SUPPORTED.getDescription(), responseObserver, LOGGER);
            return;
        }

        LOGGER.info("Custom Field Extraction Started.");

        // As in metadata extraction, a bad schema id ends the call before any handler is set.
        List<SchemaId> schemaIds = new ArrayList<>();
        // Every filter entry must convert. The first ConversionException ends the call, and the
        // datasource is never invoked.
        for (FilterExtractionResponse item : request.getFilterList()) {
            try {
                schemaIds.add(SchemaId.fromProto(item.getSchemaId()));
            } catch (ConversionException ex) {
                ServiceUtils.logException(ex, responseObserver, LOGGER);
                return;
            }
        }

        // The flag is set only after onCompleted, so a run that threw leaves it false.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            // This stops a second extraction after a completed one, which could otherwise write to
            // an already completed observer.
            if (extractionCompleted.get()) {
                return;
            }

            try {
                // The request's values are merged over a new configuration from the datasource.
                // The merge happens inside the handler, so merge errors are reported as unexpected
                // exceptions.
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
                // The stream is given the configuration's message size and writes to the same
                // observer that is completed below.
                CustomFieldExtractionStream stream =
                        new CustomFieldExtractionStream(responseObserver, configuration.getMessageSize());

                ((CustomFieldExtraction<Configuration>) datasource)
                        .customFieldExtraction(configuration, schemaIds, request.getIsIncludeFilter(), stream);

                // The observer is completed only after the datasource returns without throwing.
                // Any Throwable instead goes to logUnexpectedException, and the call is not
                // completed normally.
                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("Custom Field Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        // The cast assumes the gRPC server passed a server-call observer, which is needed to
        // register the ready and cancel handlers.
        ServerCallStreamObserver<CustomFieldExtractionResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<CustomFieldExtractionResponse>) responseObserver;
        // Work starts when the transport reports readiness rather than inline. The runnable is
        // wrapped in RunOnce and also guarded by the completion flag.
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        // On cancel, the observer is failed with CANCELLED_STREAM_MESSAGE.
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    @Override
    public void customFieldSync(CustomFieldSyncRequest request, StreamObserver<Empty> responseObserver) {

        ServiceUtils.logRequest("CustomFieldSync", request, LOGGER, datasource);

        if (!(datasource instanceof CustomFieldSync)) {
            ServiceUtils.logException(
                    SdkErrorCode.CUSTOM_FIELD_SYNC_NOT_SUPPORTED.getDescription(), responseObserver, LOGGER);
            return;
        }

        LOGGER.info("Custom Field Sync Started.");

        try {
            // Sync builds its configuration the same way as extraction, but synchronously within
            // the request thread.
            Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
            List<CustomFieldValue> updates = new ArrayList<>();
            // All updates are converted before the datasource is called. One bad value throws into
            // the catch, and no update is applied.
            for (raltaro.sdk.cf.grpc.CustomFieldValue update : request.getUpdatesList()) {
                updates.add(CustomFieldValue.fromProto(update));
            }

            ((CustomFieldSync<Configuration>) datasource)
                    .customFieldSync(configuration, Auth.fromProto(request.getAuth()), updates);

            // A successful sync sends exactly one Empty message, then completes.
            responseObserver.onNext(Empty.newBuilder().build());
            responseObserver.onCompleted();
            LOGGER.info("Custom Field Sync Completed.");
        } catch (Throwable ex) {
            ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
        }
    }
}
