/*
 * Serves the file-system gRPC calls by delegating to an FSDatasource: configuration verification,
 * filter, metadata and column extraction, and file profiling. Each call logs its request, merges
 * the request's configuration into one created by the datasource, and routes failures through
 * ServiceUtils onto the response observer. The streaming calls first check that the datasource
 * implements the needed capability interface and convert their path and bookmark inputs eagerly.
 * They then defer the real work to an on-ready handler, where the datasource writes into a stream
 * wrapper given the configured message size. Each streaming call completes the observer after the
 * datasource returns, and a per-call flag stops a finished run from starting again.
 */
package raltaro.sdk.fs.grpc.server;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.fs.datasource.FSDatasource;
import raltaro.sdk.fs.grpc.FileSystemGrpc;
import raltaro.sdk.fs.grpc.mde.ColumnExtractionResponse;
import raltaro.sdk.fs.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.fs.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.fs.grpc.profiling.FileProfilingRequest;
import raltaro.sdk.fs.grpc.profiling.FileProfilingResponse;
import raltaro.sdk.fs.mde.datasource.MetadataExtraction;
import raltaro.sdk.fs.mde.models.Bookmark;
import raltaro.sdk.fs.mde.models.Path;
import raltaro.sdk.fs.mde.streams.ColumnExtractionStream;
import raltaro.sdk.fs.mde.streams.FilterExtractionStream;
import raltaro.sdk.fs.mde.streams.MetadataExtractionStream;
import raltaro.sdk.fs.profiling.datasource.Profiling;
import raltaro.sdk.fs.profiling.file.models.FileRequest;
import raltaro.sdk.grpc.common.verify.Request;
import raltaro.sdk.util.concurrent.RunOnce;

import com.google.protobuf.Empty;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.val;

import org.apache.log4j.Logger;

public class FSService extends FileSystemGrpc.FileSystemImplBase {
    private static final Logger LOGGER = Logger.getLogger(FSService.class.getName());
    /**
     * Shared by every call; its capabilities are tested with instanceof on each request rather
     * than once at construction.
     */
    private final FSDatasource datasource;
    /**
     * The profiling call wraps this text in an INTERNAL status, while the other streaming calls
     * wrap it in a ConnectorException.
     */
    private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";

    public FSService(FSDatasource datasource) {
        this.datasource = datasource;
    }

    @Override
    public void configurationVerification(Request request, StreamObserver<Empty> responseObserver) {
        ServiceUtils.logRequest("VerifyConfiguration", request, LOGGER, datasource);
        LOGGER.info("Configuration Verification Started.");
        try {
            val configuration = datasource.createConfiguration().merge(request.getConfiguration());
            // Auth is optional here: when the request has none, the single-argument validate is
            // called instead of converting an absent message.
            if (request.hasAuth()) {
                datasource.validate(configuration, Auth.fromProto(request.getAuth()));
            } else {
                datasource.validate(configuration);
            }
            // A single Empty reply followed by completion signals success; any failure before this
            // point goes to the catch.
            responseObserver.onNext(Empty.newBuilder().build());
            responseObserver.onCompleted();
            LOGGER.info("Configuration Verification Completed.");
        } catch (Throwable ex) {
            ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
        }
    }

    @Override
    public void filterExtraction(FilterExtractionRequest request, StreamObserver<FilterExtractionResponse> responseObserver) {
        ServiceUtils.logRequest("FilterExtraction", request, LOGGER, datasource);
        // The error has already been sent, so returning here registers no handlers and runs no
        // extraction.
        if (sendErrorOnMdeNotSupported(responseObserver)) {
            return;
        }
        LOGGER.info("Filter Extraction Started.");
        // Set only after a run completes without throwing, so a run that throws leaves it false.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        // Does the whole extraction inside the on-ready callback; onCompleted must follow
        // filterExtraction because the stream keeps writing through the same observer until that
        // returns.
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }
            try {
                val configuration = datasource.createConfiguration().merge(request.getConfiguration());
                // The configured message size is passed to the stream wrapper through which the
                // datasource sends its results.
                val stream = new FilterExtractionStream(responseObserver, configuration.getMessageSize());
                ((MetadataExtraction) datasource).filterExtraction(configuration, stream);
                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("Filter Extraction Completed.");
            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        // The cast holds for the observers gRPC hands to server methods, and both handlers have to
        // be set before this method returns, which is why they are set here and not inside the
        // runnable.
        ServerCallStreamObserver<FilterExtractionResponse> responseServerCallStreamObserver = (ServerCallStreamObserver<FilterExtractionResponse>) responseObserver;
        // The ready callback can fire many times during a call; the runnable is wrapped in
        // RunOnce, and the completed flag makes any run after a finished one return at once.
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        // On client cancellation the observer is failed with the cancel message as a
        // ConnectorException.
        responseServerCallStreamObserver.setOnCancelHandler(() -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    @Override
    public void metadataExtraction(MetadataExtractionRequest request, StreamObserver<MetadataExtractionResponse> responseObserver) {
        ServiceUtils.logRequest("MetadataExtraction", request, LOGGER, datasource);
        if (sendErrorOnMdeNotSupported(responseObserver)) {
            return;
        }
        LOGGER.info("Metadata Extraction Started.");
        // Paths are converted before any handler is set, so a bad path fails the call at once
        // through logException; being a HashSet, equal paths collapse into one.
        val filterPaths = new HashSet<Path>();
        try {
            getFilterPaths(filterPaths, request.getFilter().getPathList());
        } catch (ConversionException ex) {
            ServiceUtils.logException(ex, responseObserver, LOGGER);
            return;
        }
        // Bookmarks keep request order in a list, duplicates included.
        val bookmarks = new ArrayList<Bookmark>();
        try {
            getBookmarks(bookmarks, request.getBookmarkList());
        } catch (ConversionException ex) {
            ServiceUtils.logException(ex, responseObserver, LOGGER);
            return;
        }
        // Same completion guard as in filterExtraction, set only after the datasource returns
        // normally.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }
            try {
                val configuration = datasource.createConfiguration().merge(request.getConfiguration());
                val metadataExtractionStream = new MetadataExtractionStream(responseObserver, configuration.getMessageSize());
                ((MetadataExtraction) datasource).metadataExtraction(configuration, bookmarks, filterPaths, request.getIsIncludeFilter(), metadataExtractionStream);
                // Completes the stream only after metadataExtraction has returned and written all
                // of its responses.
                responseObserver.onCompleted();
                extractionCompleted.set(true);
            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<MetadataExtractionResponse> responseServerCallStreamObserver = (ServerCallStreamObserver<MetadataExtractionResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        responseServerCallStreamObserver.setOnCancelHandler(() -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    /**
     * Follows the metadataExtraction steps, with the same conversions and guard, but sends through
     * a ColumnExtractionStream.
     */
    @Override
    public void columnExtraction(MetadataExtractionRequest request, StreamObserver<ColumnExtractionResponse> responseObserver) {
        ServiceUtils.logRequest("ColumnExtraction", request, LOGGER, datasource);
        // Tests the same MetadataExtraction interface as metadata extraction but reports
        // COLUMN_EXTRACTION_NOT_SUPPORTED instead.
        if (sendErrorOnColumnExtractionNotSupported(responseObserver)) {
            return;
        }
        LOGGER.info("Column Extraction Started.");
        val filterPaths = new HashSet<Path>();
        try {
            getFilterPaths(filterPaths, request.getFilter().getPathList());
        } catch (ConversionException ex) {
            ServiceUtils.logException(ex, responseObserver, LOGGER);
            return;
        }
        val bookmarks = new ArrayList<Bookmark>();
        try {
            getBookmarks(bookmarks, request.getBookmarkList());
        } catch (ConversionException ex) {
            ServiceUtils.logException(ex, responseObserver, LOGGER);
            return;
        }
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }
            try {
                val configuration = datasource.createConfiguration().merge(request.getConfiguration());
                val columnExtractionStream = new ColumnExtractionStream(responseObserver, configuration.getMessageSize());
                ((MetadataExtraction) datasource).columnExtraction(configuration, bookmarks, filterPaths, request.getIsIncludeFilter(), columnExtractionStream);
                responseObserver.onCompleted();
                extractionCompleted.set(true);
            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<ColumnExtractionResponse> responseServerCallStreamObserver = (ServerCallStreamObserver<ColumnExtractionResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        responseServerCallStreamObserver.setOnCancelHandler(() -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    @Override
    public void fileProfiling(FileProfilingRequest request, StreamObserver<FileProfilingResponse> responseObserver) {
        ServiceUtils.logRequest("FileProfiling", request, LOGGER, datasource);
        if (sendErrorOnProfilingNotSupported(responseObserver)) {
            return;
        }
        LOGGER.info("File Profiling Started.");
        // Guards reruns in the same way as the extraction calls.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }
            try {
                val configuration = datasource.createConfiguration().merge(request.getConfiguration());
                // Converted inside the runnable, so a ConversionException here reaches the generic
                // catch rather than logException as it does in the extraction calls.
                val requests = FileRequest.fromProto(request.getProfileRequestsList());
                // One typed stream wrapper carries every FileProfilingResponse the profiler
                // produces, given the configured message size.
                val stream = new SingleObjectStream<FileProfilingResponse>(responseObserver, configuration.getMessageSize());
                ((Profiling) datasource).fileProfiler(configuration, Auth.fromProto(request.getAuth())).profile(requests, stream);
                // Completion follows profile, so every response it writes precedes the end of the
                // stream.
                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("File Profiling Completed.");
            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<FileProfilingResponse> responseServerCallStreamObserver = (ServerCallStreamObserver<FileProfilingResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        // Cancellation here fails the observer with an INTERNAL status carrying the cancel
        // message.
        responseServerCallStreamObserver.setOnCancelHandler(() -> responseServerCallStreamObserver.onError(
                new StatusRuntimeException(
                        Status.INTERNAL
                                .withDescription(CANCELLED_STREAM_MESSAGE)
                )));
    }

    /**
     * Returns true after sending MDE_NOT_SUPPORTED's description as the error, and the caller must
     * then return; false guarantees the datasource can be cast to MetadataExtraction.
     */
    private <T> boolean sendErrorOnMdeNotSupported(StreamObserver<T> responseObserver) {
        if (datasource instanceof MetadataExtraction) {
            return false;
        }
        String errorMessage = SdkErrorCode.MDE_NOT_SUPPORTED.getDescription();
        ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
        return true;
    }

    /**
     * Same test as sendErrorOnMdeNotSupported, differing only in the error code it sends.
     */
    private <T> boolean sendErrorOnColumnExtractionNotSupported(StreamObserver<T> responseObserver) {
        if (datasource instanceof MetadataExtraction) {
            return false;
        }
        String errorMessage = SdkErrorCode.COLUMN_EXTRACTION_NOT_SUPPORTED.getDescription();
        ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
        return true;
    }

    /**
     * Returns false only when the datasource implements Profiling, which makes the later cast in
     * fileProfiling valid; otherwise it sends PROFILING_NOT_SUPPORTED's description.
     */
    private <T> boolean sendErrorOnProfilingNotSupported(StreamObserver<T> responseObserver) {
        if (datasource instanceof Profiling) {
            return false;
        }
        String errorMessage = SdkErrorCode.PROFILING_NOT_SUPPORTED.getDescription();
        ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
        return true;
    }

    /**
     * Adds to the caller's set; a ConversionException from any element stops the loop and
     * propagates, and callers then discard the partly filled set.
     */
    private void getFilterPaths(Set<Path> filterPaths, List<raltaro.sdk.fs.grpc.mde.Path> pathList) throws ConversionException {
        for (val path : pathList) {
            filterPaths.add(Path.fromProto(path));
        }
    }

    /**
     * Appends in the order of the request list; like getFilterPaths, it stops at the first element
     * that fails conversion.
     */
    private void getBookmarks(List<Bookmark> bookmarks, List<raltaro.sdk.fs.grpc.mde.Bookmark> bookmarkList) throws ConversionException {
        for (val bookmark : bookmarkList) {
            bookmarks.add(Bookmark.fromProto(bookmark));
        }
    }
}
