/*
 * Serves the RDBMS gRPC API. Each incoming proto request is turned into calls on one
 * RdbmsDatasource, and results are streamed back through the gRPC response observer. The
 * datasource is probed with instanceof for optional capabilities: metadata extraction, query log
 * extraction, profiling and custom profiling. If a capability is missing, the error is reported
 * through ServiceUtils before any work begins. Streaming extraction and profiling calls put their
 * configuration, stream wrapper and datasource call inside a runnable registered as the call's
 * on-ready handler, so the work starts when gRPC reports the stream ready. A cancel handler turns
 * client cancellation into an error on the observer. Session and query calls instead wrap their
 * work in a ServiceExecutable and hand it to ServiceRunUtil.
 */
package raltaro.sdk.rdbms.grpc.server;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.grpc.server.ServiceExecutable;
import raltaro.sdk.core.grpc.server.ServiceRunUtil;
import raltaro.sdk.core.grpc.server.ServiceUtils;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.SingleObjectStream;
import raltaro.sdk.grpc.common.verify.Request;
import raltaro.sdk.rdbms.configuration.RdbmsApplicationConfiguration;
import raltaro.sdk.rdbms.datasource.RdbmsDatasource;
import raltaro.sdk.rdbms.grpc.RdbmsGrpc;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionResponse;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.ColumnProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.CustomColumnProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.CustomTableProfilingResponse;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingRequest;
import raltaro.sdk.rdbms.grpc.profiling.TableProfilingResponse;
import raltaro.sdk.rdbms.grpc.qle.Response;
import raltaro.sdk.rdbms.grpc.query.EndSessionRequest;
import raltaro.sdk.rdbms.grpc.query.QueryRequest;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.grpc.query.StartSessionRequest;
import raltaro.sdk.rdbms.grpc.query.StartSessionResponse;
import raltaro.sdk.rdbms.mde.datasource.MetadataExtraction;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.requests.VerifyRequest;
import raltaro.sdk.rdbms.mde.streams.FilterExtractionStream;
import raltaro.sdk.rdbms.mde.streams.MetadataExtractionStream;
import raltaro.sdk.rdbms.mde.streams.TableExtractionStream;
import raltaro.sdk.rdbms.profiling.column.ColumnRequest;
import raltaro.sdk.rdbms.profiling.datasource.CustomProfiling;
import raltaro.sdk.rdbms.profiling.datasource.Profiling;
import raltaro.sdk.rdbms.profiling.table.models.CustomTableRequest;
import raltaro.sdk.rdbms.profiling.table.models.TableRequest;
import raltaro.sdk.rdbms.qe.customdb.QueryExtractionUtils;
import raltaro.sdk.rdbms.qe.datasource.QueryExtraction;
import raltaro.sdk.rdbms.qe.stream.QueryExtractionStream;
import raltaro.sdk.rdbms.query.datasource.QueryExecutor;
import raltaro.sdk.rdbms.query.datasource.QueryService;
import raltaro.sdk.rdbms.query.jvm.AuxiliaryGarbageCollector;
import raltaro.sdk.rdbms.query.stream.QueryResponseStream;
import raltaro.sdk.rdbms.query.stream.QueryServiceStream;
import raltaro.sdk.util.concurrent.RunOnce;

import com.google.protobuf.Empty;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

public class RdbmsService extends RdbmsGrpc.RdbmsImplBase {

    /**
     * Shared text for every cancel handler below. The metadata and query-log methods wrap it in a
     * ConnectorException; the profiling methods put it in an INTERNAL StatusRuntimeException.
     */
    private final String CANCELLED_STREAM_MESSAGE = "Stream got cancelled.";
    private static final Logger LOGGER = Logger.getLogger(RdbmsService.class.getName());

    /**
     * The one datasource every RPC delegates to. Each method checks or casts it to the capability
     * interface it needs, so a single object can back any subset of the API.
     */
    private final RdbmsDatasource datasource;

    /**
     * Stores the datasource as given; capability checks happen per call, not here.
     */
    public RdbmsService(RdbmsDatasource datasource) {
        this.datasource = datasource;
    }

    /**
     * Unary configuration check. The merged configuration and the request become a VerifyRequest,
     * which is passed to validate. Any Throwable, including one from the merge or the conversion,
     * goes to ServiceUtils.logUnexpectedException in place of the Empty reply.
     */
    @Override
    public void configurationVerification(Request request, StreamObserver<Empty> responseObserver) {

        ServiceUtils.logRequest("ConfigurationVerification", request, LOGGER, datasource);

        LOGGER.info("Configuration Validation Started.");

        try {
            // Starts from the datasource's createConfiguration result and merges the request's
            // configuration into it. Every handler in this class builds its configuration the same
            // way.
            Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());

            VerifyRequest requestObject = VerifyRequest.fromProto(request, configuration);
            datasource.validate(requestObject);

            // The reply carries no payload; a single Empty followed by completion is the success
            // signal.
            responseObserver.onNext(Empty.newBuilder().build());
            responseObserver.onCompleted();

            LOGGER.info("Configuration Validation Completed.");
        } catch (Throwable ex) {
            ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
        }
    }

    /**
     * Server-streaming filter extraction. It needs a MetadataExtraction datasource; otherwise the
     * error is sent and the method returns without registering any handler. The extraction does
     * not run on this thread but from the on-ready handler registered at the end.
     */
    @Override
    public void filterExtraction(
            FilterExtractionRequest request, StreamObserver<FilterExtractionResponse> responseObserver) {

        ServiceUtils.logRequest("FilterExtraction", request, LOGGER, datasource);

        if (sendErrorOnMdeNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Filter Extraction Started.");
        // Set only after onCompleted has been sent, so a later run of the runnable after a
        // finished extraction returns at once instead of writing to a completed stream. A failure
        // leaves it false.
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());

                // The per-message size the stream works with comes from the merged configuration,
                // not from a fixed value.
                FilterExtractionStream stream =
                        new FilterExtractionStream(responseObserver, configuration.getMessageSize());

                ((MetadataExtraction) datasource).filterExtraction(configuration, stream);

                // Completion is sent only after filterExtraction returns normally; an exception
                // skips it and reaches the catch instead.
                responseObserver.onCompleted();

                extractionCompleted.set(true);
                LOGGER.info("Filter Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        // The cast relies on gRPC passing a ServerCallStreamObserver to server methods. The
        // handlers are set here because gRPC only accepts them during the initial call.
        ServerCallStreamObserver<FilterExtractionResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<FilterExtractionResponse>) responseObserver;
        // The on-ready handler can fire each time the transport becomes writable again. Wrapping
        // in RunOnce and the extractionCompleted check inside the runnable both guard against
        // repeated runs.
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        // On client cancellation, the observer is given an error carrying CANCELLED_STREAM_MESSAGE
        // inside a ConnectorException.
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    /**
     * Streams metadata for the schemas named in the request's filter list. Unlike the other
     * streaming calls, part of the input is converted up front, before any handler is registered.
     */
    @Override
    public void metadataExtraction(
            MetadataExtractionRequest request, StreamObserver<MetadataExtractionResponse> responseObserver) {

        ServiceUtils.logRequest("MetadataExtraction", request, LOGGER, datasource);

        if (sendErrorOnMdeNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Metadata Extraction Started.");

        // Example: a filter list of three entries where the second has a bad schema id yields one
        // SchemaId. ServiceUtils.logException then reports the ConversionException and the method
        // returns, so no on-ready or cancel handler is set for this call. An empty filter list
        // gives an empty schemaIds list, passed on as is.
        List<SchemaId> schemaIds = new ArrayList<>();
        for (FilterExtractionResponse item : request.getFilterList()) {
            try {
                schemaIds.add(SchemaId.fromProto(item.getSchemaId()));
            } catch (ConversionException ex) {
                ServiceUtils.logException(ex, responseObserver, LOGGER);
                return;
            }
        }

        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());

                // The application configuration is cast to the RDBMS type to read
                // supportsDatabaseCatalog, which the stream needs when it is built. A different
                // configuration type fails the cast and lands in the catch.
                RdbmsApplicationConfiguration appConfig =
                        (RdbmsApplicationConfiguration) datasource.getApplicationConfiguration();

                MetadataExtractionStream stream = new MetadataExtractionStream(
                        responseObserver, appConfig.supportsDatabaseCatalog(), configuration.getMessageSize());

                ((MetadataExtraction) datasource)
                        .metadataExtraction(configuration, schemaIds, request.getIsIncludeFilter(), stream);

                responseObserver.onCompleted();
                extractionCompleted.set(true);

                LOGGER.info("Metadata Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        ServerCallStreamObserver<MetadataExtractionResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<MetadataExtractionResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    /**
     * Streams table extraction for one request. The proto request and the merged configuration are
     * converted into the SDK's own request model before the datasource call.
     */
    @Override
    public void tableExtraction(
            TableExtractionRequest request, StreamObserver<TableExtractionResponse> responseObserver) {
        ServiceUtils.logRequest("TableExtraction", request, LOGGER, datasource);

        if (sendErrorOnMdeNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Table Extraction Started.");
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());

                TableExtractionStream stream =
                        new TableExtractionStream(responseObserver, configuration.getMessageSize());

                // Fully qualified because the imported proto class has the same simple name,
                // TableExtractionRequest.
                raltaro.sdk.rdbms.mde.requests.TableExtractionRequest requestObject =
                        raltaro.sdk.rdbms.mde.requests.TableExtractionRequest.fromProto(request, configuration);

                ((MetadataExtraction) datasource).tableExtraction(requestObject, stream);

                responseObserver.onCompleted();

                extractionCompleted.set(true);
                LOGGER.info("Table Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        ServerCallStreamObserver<TableExtractionResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<TableExtractionResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    /**
     * Streams query-log entries between a start and an end time, capped by a limit, for
     * datasources implementing QueryExtraction. As in the other streaming calls, the work is
     * deferred to the on-ready handler.
     */
    @Override
    public void querylogExtraction(raltaro.sdk.rdbms.grpc.qle.Request request,
            StreamObserver<Response> responseObserver) {

        ServiceUtils.logRequest("QueryExtraction", request, LOGGER, datasource);

        if (sendErrorOnQleNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Query Log Extraction Started.");

        AtomicBoolean extractionCompleted = new AtomicBoolean(false);

        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());

                QueryExtractionStream qeStream = new QueryExtractionStream(responseObserver, configuration
                        .getMessageSize());

                // Both bounds and the limit come from the request's run configuration. Each
                // timestamp is converted before extraction starts, so a conversion failure ends in
                // the catch with nothing sent.
                Date startTime = QueryExtractionUtils.getDate(request.getRunConfiguration().getStartTime());
                Date endTime = QueryExtractionUtils.getDate(request.getRunConfiguration().getEndTime());
                long limit = request.getRunConfiguration().getLimit();

                // The merged configuration is validated first, so an invalid configuration stops
                // the call before extractQueries runs.
                datasource.validate(configuration);

                ((QueryExtraction) datasource).extractQueries(configuration, startTime, endTime, limit, qeStream);

                responseObserver.onCompleted();

                extractionCompleted.set(true);

                LOGGER.info("Query Log Extraction Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };

        ServerCallStreamObserver<Response> responseServerCallStreamObserver =
                (ServerCallStreamObserver<Response>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(new ConnectorException(CANCELLED_STREAM_MESSAGE)));
    }

    /**
     * Profiles a list of tables for datasources implementing Profiling, choosing one of three
     * tableProfiler overloads from the auth and JDBC URI fields of the request.
     */
    @Override
    public void tableProfiling(
            TableProfilingRequest request, StreamObserver<TableProfilingResponse> responseObserver) {

        ServiceUtils.logRequest("TableProfiling", request, LOGGER, datasource);

        if (sendErrorOnProfilingNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Table Profiling Started.");
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
                // All table requests are converted before any profiling starts; a conversion
                // failure ends in the catch with nothing written.
                List<TableRequest> requests = TableRequest.fromProto(request.getTableRequestsList());
                SingleObjectStream stream = new SingleObjectStream(responseObserver, configuration.getMessageSize());
                // The profiler overload is chosen by the request. With auth it gets the converted
                // credentials, plus the JDBC URI when the request sends one. Without auth it uses
                // the configuration alone.
                if (request.hasAuth()) {
                    if (request.getJdbcUri().isEmpty()) {
                        ((Profiling) datasource)
                                .tableProfiler(configuration, Auth.fromProto(request.getAuth()))
                                .profile(requests, stream);
                    } else {
                        ((Profiling) datasource)
                                .tableProfiler(
                                        configuration, Auth.fromProto(request.getAuth()),
                                        request.getJdbcUri()).profile(requests,
                                        stream);
                    }
                } else {
                    ((Profiling) datasource)
                            .tableProfiler(configuration)
                            .profile(requests, stream);
                }

                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("Table Profiling Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<TableProfilingResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<TableProfilingResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));

        // Unlike the extraction methods, profiling reports cancellation as a gRPC
        // StatusRuntimeException with status INTERNAL and CANCELLED_STREAM_MESSAGE as its
        // description.
        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(
                        new StatusRuntimeException(Status.INTERNAL.withDescription(CANCELLED_STREAM_MESSAGE))));
    }

    /**
     * Profiles one column. The nested request field is converted with ColumnRequest.fromProto in
     * whichever branch runs.
     */
    @Override
    public void columnProfiling(
            ColumnProfilingRequest request, StreamObserver<ColumnProfilingResponse> responseObserver) {

        ServiceUtils.logRequest("ColumnProfiling", request, LOGGER, datasource);

        if (sendErrorOnProfilingNotSupported(responseObserver)) {
            return;
        }

        LOGGER.info("Column Profiling Started.");
        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }
            try {
                Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
                SingleObjectStream stream = new SingleObjectStream(responseObserver, configuration.getMessageSize());
                // Same three-way choice as tableProfiling: auth without a JDBC URI, auth with a
                // URI, or configuration only.
                if (request.hasAuth()) {
                    if (request.getJdbcUri().isEmpty()) {
                        ((Profiling) datasource)
                                .columnProfiler(configuration, Auth.fromProto(request.getAuth()))
                                .profile(ColumnRequest.fromProto(request.getRequest()), stream);
                    } else {
                        ((Profiling) datasource)
                                .columnProfiler(
                                        configuration, Auth.fromProto(request.getAuth()),
                                        request.getJdbcUri())
                                .profile(ColumnRequest.fromProto(request.getRequest()), stream);
                    }
                } else {
                    ((Profiling) datasource)
                            .columnProfiler(configuration)
                            .profile(ColumnRequest.fromProto(request.getRequest()), stream);
                }
                responseObserver.onCompleted();
                extractionCompleted.set(true);
                LOGGER.info("Column Profiling Completed.");

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<ColumnProfilingResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<ColumnProfilingResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));

        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(
                        new StatusRuntimeException(Status.INTERNAL.withDescription(CANCELLED_STREAM_MESSAGE))));
    }

    /**
     * Column profiling gated on CustomProfiling rather than Profiling. Unlike columnProfiling, the
     * whole custom request is passed to ColumnRequest.fromProto, and no start or completion
     * message is logged.
     */
    @Override
    public void customColumnProfiling(
            CustomColumnProfilingRequest request, StreamObserver<ColumnProfilingResponse> responseObserver) {

        ServiceUtils.logRequest("CustomColumnProfiling", request, LOGGER, datasource);

        if (sendErrorOnCustomProfilingNotSupported(responseObserver)) {
            return;
        }

        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }
            try {
                Configuration configuration = this.datasource.createConfiguration().merge(
                    request.getConfiguration());
                SingleObjectStream stream = new SingleObjectStream(responseObserver, configuration.getMessageSize());
                // From here on, datasource in this runnable means this local Profiling view, not
                // the field.
                Profiling datasource = (Profiling) this.datasource;
                if (request.hasAuth()) {
                    if (request.getJdbcUri().isEmpty()) {
                        datasource
                                .columnProfiler(configuration, Auth.fromProto(request.getAuth()))
                                .profile(ColumnRequest.fromProto(request), stream);
                    } else {
                        datasource
                                .columnProfiler(
                                        configuration, Auth.fromProto(request.getAuth()),
                                        request.getJdbcUri())
                                .profile(ColumnRequest.fromProto(request), stream);
                    }
                } else {
                    datasource
                            .columnProfiler(configuration)
                            .profile(ColumnRequest.fromProto(request), stream);
                }
                responseObserver.onCompleted();
                extractionCompleted.set(true);

            } catch (Throwable ex) {
                ServiceUtils.logUnexpectedException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<ColumnProfilingResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<ColumnProfilingResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));

        responseServerCallStreamObserver.setOnCancelHandler(
                () -> responseServerCallStreamObserver.onError(
                        new StatusRuntimeException(Status.INTERNAL.withDescription(CANCELLED_STREAM_MESSAGE))));
    }

    /**
     * Table profiling gated on CustomProfiling. It picks among the same tableProfiler overloads
     * but calls customProfile with CustomTableRequest objects, and its stream is typed to
     * CustomTableProfilingResponse.
     */
    @Override
    public void customTableProfiling(
            CustomTableProfilingRequest request, StreamObserver<CustomTableProfilingResponse> responseObserver) {

        ServiceUtils.logRequest("Custom TableProfiling", request, LOGGER, datasource);

        if (sendErrorOnCustomProfilingNotSupported(responseObserver)) {
            return;
        }

        AtomicBoolean extractionCompleted = new AtomicBoolean(false);
        Runnable runnable = () -> {
            if (extractionCompleted.get()) {
                return;
            }

            try {
                Configuration configuration = this.datasource.createConfiguration().merge(request.getConfiguration());
                // The custom table requests are converted before the profiler is chosen, so a bad
                // entry fails the call before any profiler is created.
                List<CustomTableRequest> requests = CustomTableRequest.fromProto(request.getTableRequestsList());
                SingleObjectStream<CustomTableProfilingResponse> stream =
                        new SingleObjectStream<>(responseObserver, configuration.getMessageSize());
                Profiling datasource = (Profiling) this.datasource;
                if (request.hasAuth()) {
                    if (request.getJdbcUri().isEmpty()) {
                        datasource
                                .tableProfiler(configuration, Auth.fromProto(request.getAuth()))
                                .customProfile(requests, stream);
                    } else {
                        datasource
                                .tableProfiler(
                                        configuration, Auth.fromProto(request.getAuth()),
                                        request.getJdbcUri())
                                .customProfile(requests, stream);
                    }
                } else {
                    datasource
                            .tableProfiler(configuration)
                            .customProfile(requests, stream);
                }

                responseObserver.onCompleted();
                extractionCompleted.set(true);

            } catch (Throwable ex) {
                ServiceUtils.logException(ex, responseObserver, LOGGER);
            }
        };
        ServerCallStreamObserver<CustomTableProfilingResponse> responseServerCallStreamObserver =
                (ServerCallStreamObserver<CustomTableProfilingResponse>) responseObserver;
        responseServerCallStreamObserver.setOnReadyHandler(new RunOnce(runnable));

        responseServerCallStreamObserver.setOnCancelHandler(() -> responseServerCallStreamObserver.onError(
                new StatusRuntimeException(Status.INTERNAL.withDescription(CANCELLED_STREAM_MESSAGE))));
    }

    /**
     * Returns true after sending the metadata-extraction-not-supported description through
     * ServiceUtils.logException, and callers then return at once. False means the datasource
     * implements MetadataExtraction, so the caller's later cast holds. Generic over T so one
     * helper serves every response type.
     */
    private <T> boolean sendErrorOnMdeNotSupported(StreamObserver<T> responseObserver) {
        if (!(datasource instanceof MetadataExtraction)) {
            String errorMessage = SdkErrorCode.MDE_NOT_SUPPORTED.getDescription();
            ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
            return true;
        }

        return false;
    }

    /**
     * Same check as above for Profiling, with the profiling-not-supported description. It gates
     * tableProfiling and columnProfiling.
     */
    private <T> boolean sendErrorOnProfilingNotSupported(StreamObserver<T> responseObserver) {
        if (!(datasource instanceof Profiling)) {
            String errorMessage = SdkErrorCode.PROFILING_NOT_SUPPORTED.getDescription();
            ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
            return true;
        }

        return false;
    }

    /**
     * Opens a query session and replies with its numeric id. The work is wrapped in a
     * ServiceExecutable and run by ServiceRunUtil, which receives the success message and the
     * QUERY_SERVICE_NOT_SUPPORTED error code. The executable itself calls onNext only and never
     * onCompleted.
     */
    @Override
    public void startSession(StartSessionRequest request, StreamObserver<StartSessionResponse> responseObserver) {
        ServiceExecutable executable = () -> {
            Configuration configuration = datasource.createConfiguration().merge(request.getConfiguration());
            // The cast to QueryService happens inside the executable, so a datasource without that
            // capability fails within runUtil.run rather than before it.
            QueryExecutor executor = ((QueryService) datasource).getQueryExecutor();
            long sessionId;
            // With authentication present, the converted Auth goes to startSession alongside the
            // configuration; otherwise the configuration-only overload is used.
            if (request.hasAuthentication()) {
                sessionId = executor.startSession(configuration, Auth.fromProto(request.getAuthentication()));
            } else {
                sessionId = executor.startSession(configuration);
            }

            StartSessionResponse response =
                    StartSessionResponse.newBuilder().setSessionId(sessionId).build();

            responseObserver.onNext(response);
        };

        ServiceRunUtil runUtil = new ServiceRunUtil(
                executable, responseObserver, "New Session Started", SdkErrorCode.QUERY_SERVICE_NOT_SUPPORTED);

        runUtil.run();
    }

    /**
     * Ends the session named in the request, converted to the SDK's EndSessionRequest model, and
     * replies with a single Empty through ServiceRunUtil. Unlike startSession, no configuration is
     * built here.
     */
    @Override
    public void endSession(EndSessionRequest request, StreamObserver<Empty> observer) {
        ServiceExecutable executable = () -> {
            QueryExecutor executor = ((QueryService) datasource).getQueryExecutor();
            executor.endSession(raltaro.sdk.rdbms.query.models.EndSessionRequest.fromProto(request));
            observer.onNext(Empty.newBuilder().build());
        };

        ServiceRunUtil runUtil = new ServiceRunUtil(
                executable, observer, "Session Ended", SdkErrorCode.QUERY_SERVICE_NOT_SUPPORTED);

        runUtil.run();
    }

    /**
     * Runs a query and streams its results through a QueryResponseStream tied to the datasource's
     * AuxiliaryGarbageCollector. Like the session calls, it is run by ServiceRunUtil with the
     * QUERY_SERVICE_NOT_SUPPORTED code.
     */
    @Override
    public void query(QueryRequest request, StreamObserver<QueryResponse> responseObserver) {
        ServiceExecutable executable = () -> {
            AuxiliaryGarbageCollector garbageCollector =
                    ((QueryService) datasource).getAuxiliaryGarbageCollector();
            // Try-with-resources closes the stream whether executor.query returns or throws, and
            // the close happens before the catch below runs.
            try (QueryServiceStream queryServiceStream =
                    new QueryResponseStream(responseObserver, garbageCollector)) {

                QueryExecutor executor = ((QueryService) datasource).getQueryExecutor();
                executor.query(raltaro.sdk.rdbms.query.models.QueryRequest.fromProto(request), queryServiceStream);
            } catch (Exception e) {
                // Any Exception from building, querying or closing the stream is rethrown as a
                // ConnectorException. Errors are not caught here and leave the executable
                // unchanged.
                throw new ConnectorException(e);
            }
        };

        ServiceRunUtil runUtil = new ServiceRunUtil(
                executable, responseObserver, "Query Execution Complete", SdkErrorCode.QUERY_SERVICE_NOT_SUPPORTED);

        runUtil.run();
    }

    /**
     * Same pattern as the other checks, for QueryExtraction and the query-log-not-supported
     * description. It gates querylogExtraction only.
     */
    private <T> boolean sendErrorOnQleNotSupported(StreamObserver<T> responseObserver) {
        if (!(datasource instanceof QueryExtraction)) {
            String errorMessage = SdkErrorCode.QLE_NOT_SUPPORTED.getDescription();
            ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
            return true;
        }

        return false;
    }

    /**
     * Same pattern for CustomProfiling with its own error description. It gates both custom
     * profiling methods before they cast the datasource to Profiling.
     */
    private <T> boolean sendErrorOnCustomProfilingNotSupported(StreamObserver<T> responseObserver) {
        if (!(datasource instanceof CustomProfiling)) {
            String errorMessage = SdkErrorCode.CUSTOM_PROFILING_NOT_SUPPORTED.getDescription();
            ServiceUtils.logException(errorMessage, responseObserver, LOGGER);
            return true;
        }

        return false;
    }
}
