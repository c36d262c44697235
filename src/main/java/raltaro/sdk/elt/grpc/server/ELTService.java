/*
 * Serves the metadata extraction gRPC call by first rejecting datasources that do not implement
 * MetadataExtraction, then deferring the real work to an on-ready handler on the response stream.
 * That handler, wrapped in RunOnce, merges the datasource's default Configuration with the
 * request's, converts the proto request into an ExtractionRequest, and lets the datasource write
 * results into a MetadataExtractionStream sized by the configured message size. A client
 * cancellation is turned into an onError carrying a ConnectorException.
 */
package raltaro.sdk.elt.grpc.server;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.elt.datasource.ELTDatasource;
import raltaro.sdk.elt.grpc.EltMetadataExtractionRequest;
import raltaro.sdk.elt.grpc.EltMetadataExtractionResponse;
import raltaro.sdk.elt.grpc.EltRdbmsMetadataExtractionGrpc;
import raltaro.sdk.elt.mde.datasource.MetadataExtraction;
import raltaro.sdk.elt.mde.requests.ExtractionRequest;
import raltaro.sdk.elt.mde.streams.MetadataExtractionStream;
import raltaro.sdk.util.concurrent.RunOnce;

import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * Class implementing all the required methods of {@link EltRdbmsMetadataExtractionGrpc.EltRdbmsMetadataExtractionImplBase}
 */
public class ELTService extends EltRdbmsMetadataExtractionGrpc.EltRdbmsMetadataExtractionImplBase {
    private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";

    private static final Logger LOGGER = Logger.getLogger(ELTService.class.getName());

    private final ELTDatasource datasource;

    public ELTService(ELTDatasource datasource) {
        this.datasource = datasource;
    }

    /**
     * Method of {@link EltRdbmsMetadataExtractionGrpc.EltRdbmsMetadataExtractionImplBase} class overridden for handling
     * metadataExtraction request
     *
     * @param extractionRequest Message holding the List of Metadata Extraction Filters.
     * @param responseObserver  The {@link io.grpc.stub.StreamObserver} that will be used to send the response messages
     * @see EltMetadataExtractionRequest
     * @see EltMetadataExtractionResponse
     */
    @Override
    public void metadataExtraction(EltMetadataExtractionRequest extractionRequest,
                                   StreamObserver<EltMetadataExtractionResponse> responseObserver) {
        ServiceUtils.logRequest("MetadataExtraction", extractionRequest, LOGGER, datasource);

        if (sendErrorOnMdeNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Metadata Extraction Started.");

        // Set only after a successful extraction, so an on-ready callback arriving after
        // completion returns at once instead of running the extraction again.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);

        var handler = new Runnable() {

            @Override
            public void run() {
                if (extractionCompleted.get()) {
                    return;
                }

                // Datasource defaults come first and the request's configuration is merged over
                // them; the merged message size then bounds each chunk the stream sends.
                Configuration conf = datasource.createConfiguration().merge(extractionRequest.getConfiguration());
                var stream = new MetadataExtractionStream(responseObserver, conf.getMessageSize());

                ExtractionRequest extractionRequestWithConf;
                try {
                    extractionRequestWithConf =
                            ExtractionRequest.fromProto(extractionRequest, conf);
                } catch (Exception ex) {
                    // A request that cannot be converted is reported to the client here, and the
                    // handler returns without calling onCompleted.
                    ServiceUtils.logException(ex, responseObserver, LOGGER);
                    return;
                }
                try {
                    ((MetadataExtraction<Configuration>)datasource).metadataExtraction(extractionRequestWithConf, stream);
                    // The stream is completed before the flag is set, so the flag is set only once
                    // the client has been told the extraction finished.
                    responseObserver.onCompleted();
                    extractionCompleted.set(true);
                    LOGGER.info("Metadata Extraction Completed.");
                } catch (Throwable ex) {
                    // Catching Throwable means even Errors from the datasource reach the client as
                    // a failure instead of leaving the call open.
                    ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
                }
            }
        };

        var responseServerCallStreamObserver = (
                ServerCallStreamObserver<EltMetadataExtractionResponse>)responseObserver;
        // Extraction does not run inside metadataExtraction; this method returns right away, and
        // the work starts when gRPC reports the response stream ready.
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(handler));
        // On cancellation the client gets an error carrying CANCELLED_STREAM_MESSAGE.
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    /**
     * Sends an error to the client when MDE is not supported.
     *
     * @param responseObserver StreamObserver used to send exception
     * @param <T> a GRPC response class
     * @return true when MDE is not supported/available, false otherwise.
     */
    private <T> boolean sendErrorOnMdeNotSupported(StreamObserver<T> responseObserver) {
        // Returning false lets the caller go on with the extraction.
        if (datasource instanceof MetadataExtraction<?>) {
            return false;
        }

        // For a datasource without MetadataExtraction, the MDE_NOT_SUPPORTED description is sent
        // as an error, and true tells the caller to stop.
        final String errorMessage = SdkErrorCode.MDE_NOT_SUPPORTED.getDescription();
        ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
        return true;
    }
}
