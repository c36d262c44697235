/*
 * Serves the direct lineage call. It logs the request, refuses a datasource that lacks
 * DirectLineageExtraction, and converts the request's schema filter, all before any handler is
 * set. The extraction then runs from the call's on-ready handler: it merges the request's
 * configuration over the datasource's own, builds a DirectLineageExtractionStream with the
 * configuration's message size, and completes the call when the datasource returns. The handler is
 * wrapped in RunOnce and also guarded by a completion flag, and a cancel handler ends the call
 * with an error.
 */
package raltaro.sdk.dl.grpc.server;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.dl.grpc.DirectLineageExtractionRequest;
import raltaro.sdk.dl.grpc.DirectLineageExtractionResponse;
import raltaro.sdk.dl.grpc.DirectLineageGrpc;
import raltaro.sdk.dl.mde.datasource.rdbms.DirectLineageExtraction;
import raltaro.sdk.dl.mde.streams.DirectLineageExtractionStream;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.util.concurrent.RunOnce;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * gRPC service that forwards direct lineage extraction to the datasource it was built with, after
 * checking that the datasource implements DirectLineageExtraction.
 */
public class DirectLineageService extends DirectLineageGrpc.DirectLineageImplBase {

    /**
     * Message of the ConnectorException that the cancel handler passes to onError.
     */
    private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";
    private static final Logger LOGGER = Logger.getLogger(DirectLineageService.class.getName());

    /**
     * Every call is forwarded to this datasource, which is cast to DirectLineageExtraction only
     * after the instanceof check below.
     */
    private final Datasource<?> datasource;

    public DirectLineageService(Datasource<?> datasource) {
        this.datasource = datasource;
    }

    @Override
    public void directLineageExtraction(DirectLineageExtractionRequest request,
                                        StreamObserver<DirectLineageExtractionResponse> responseObserver) {

        ServiceUtils.logRequest("DirectLineageExtraction", request, LOGGER, datasource);

        // For a datasource without the interface, the not-supported description goes to
        // ServiceUtils.logException with the observer, and the method returns before any handler
        // is set.
        if (!(datasource instanceof DirectLineageExtraction)) {
            ServiceUtils.logException(
                    SdkErrorCode.DIRECT_LINEAGE_EXTRACTION_NOT_SUPPORTED.getDescription(), responseObserver, LOGGER);
            return;
        }

        LOGGER.info("Direct Lineage Extraction Started.");

        // As in metadata extraction, a bad schema id ends the call before any handler is set.
        List<SchemaId> schemaIds = new ArrayList<>();
        // Only the schema id of each filter item is used, and order is kept, so schemaIds follows
        // the request's filter list.
        for (FilterExtractionResponse item : request.getFilterList()) {
            try {
                schemaIds.add(SchemaId.fromProto(item.getSchemaId()));
            } catch (ConversionException ex) {
                ServiceUtils.logException(ex, responseObserver, LOGGER);
                return;
            }
        }

        // Set only after onCompleted succeeds, so the handler returns at once if on-ready fires
        // again after a success; a failure leaves it false.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                // Built inside the try, so a failure in createConfiguration or merge is caught
                // below like any extraction error.
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
                DirectLineageExtractionStream stream =
                        new DirectLineageExtractionStream(responseObserver, configuration.getMessageSize());

                ((DirectLineageExtraction<Configuration>) datasource)
                        .directLineageExtraction(configuration, schemaIds, request.getIsIncludeFilter(), stream);

                // Reached only when directLineageExtraction returns normally; any Throwable,
                // including the CANCELLED StatusRuntimeException that BlockingStream throws, goes
                // to logUnexpectedException instead.
                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("Direct Lineage Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        // In grpc-java a server method's observer is a ServerCallStreamObserver, which is what
        // allows the ready and cancel handlers to be set.
        ServerCallStreamObserver<DirectLineageExtractionResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<DirectLineageExtractionResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        // On cancel the call is ended with a ConnectorException that carries the cancelled
        // message.
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }
}
