/*
 * Defines the client and server wiring for the gRPC service rdbms.Rdbms, which has twelve RPCs:
 * ConfigurationVerification, StartSession and EndSession are unary, and the nine extraction,
 * profiling and query RPCs are server streaming. Each RPC's MethodDescriptor is built lazily by
 * its static getter and cached in a volatile field, using double-checked locking on
 * RdbmsGrpc.class, the same lock that guards the cached ServiceDescriptor. Clients wrap a Channel
 * in one of three stubs, which hand those descriptors to ClientCalls. On the server, a subclass of
 * RdbmsImplBase overrides the handlers, and bindService routes each incoming call through
 * MethodHandlers, which picks the handler by an integer method id.
 */
package raltaro.sdk.rdbms.grpc;

import static io.grpc.MethodDescriptor.generateFullMethodName;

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
import raltaro.sdk.rdbms.grpc.query.EndSessionRequest;
import raltaro.sdk.rdbms.grpc.query.QueryRequest;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.grpc.query.StartSessionRequest;
import raltaro.sdk.rdbms.grpc.query.StartSessionResponse;

/**
 * <pre>
 * Method descriptors, stubs and server base class for the rdbms.Rdbms gRPC service.
 * </pre>
 */
public final class RdbmsGrpc {

  /**
   * The private constructor keeps the class from being instantiated, so it is used only through
   * its static members and nested classes.
   */
  private RdbmsGrpc() {}

  /**
   * Prefix of every full method name, so the path on the wire is this name, a slash and the RPC
   * name, for example "rdbms.Rdbms/ConfigurationVerification". Client and server must agree on it,
   * and both the annotations and generateFullMethodName below build from it.
   */
  public static final String SERVICE_NAME = "rdbms.Rdbms";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<raltaro.sdk.grpc.common.verify.Request,
      com.google.protobuf.Empty> getConfigurationVerificationMethod;

  /**
   * The annotation repeats the full name, the message classes and the UNARY type that the getter
   * below builds into the descriptor, so a change to this RPC has to be made in both places.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ConfigurationVerification",
      requestType = raltaro.sdk.grpc.common.verify.Request.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<raltaro.sdk.grpc.common.verify.Request,
      com.google.protobuf.Empty> getConfigurationVerificationMethod() {
    // Holds a single read of the volatile field, so the null test and the return see the same
    // value and the fast path reads the field only once.
    io.grpc.MethodDescriptor<raltaro.sdk.grpc.common.verify.Request, com.google.protobuf.Empty> getConfigurationVerificationMethod;
    // Fast path: once the descriptor has been built, callers return it without taking any lock.
    if ((getConfigurationVerificationMethod = RdbmsGrpc.getConfigurationVerificationMethod) == null) {
      // Locks RdbmsGrpc.class, the monitor shared by every descriptor getter here and by
      // getServiceDescriptor; Java monitors are reentrant, so getServiceDescriptor can call these
      // getters while it already holds the lock.
      synchronized (RdbmsGrpc.class) {
        // Second check under the lock: another thread may have built and published the descriptor
        // between the unlocked read and acquiring the lock, and this keeps two descriptors from
        // being built.
        if ((getConfigurationVerificationMethod = RdbmsGrpc.getConfigurationVerificationMethod) == null) {
          // The chained assignment publishes the finished descriptor through the volatile field
          // and keeps it in the local for the return. Because the field is volatile, any thread
          // that sees it non-null also sees the fully built object. ProtoUtils.marshaller uses
          // each message's default instance as the prototype for parsing bytes. The schema
          // supplier resolves the protobuf method by the literal "ConfigurationVerification",
          // which therefore has to match the RPC name in the proto file.
          RdbmsGrpc.getConfigurationVerificationMethod = getConfigurationVerificationMethod =
              io.grpc.MethodDescriptor.<raltaro.sdk.grpc.common.verify.Request, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ConfigurationVerification"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  raltaro.sdk.grpc.common.verify.Request.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("ConfigurationVerification"))
              .build();
        }
      }
    }
    // Never null at this point: either the first read found a descriptor or the locked block built
    // one.
    return getConfigurationVerificationMethod;
  }

  /**
   * Cache for the FilterExtraction descriptor; it stays null until getFilterExtractionMethod first
   * runs and is only written while the class lock is held.
   */
  private static volatile io.grpc.MethodDescriptor<FilterExtractionRequest,
      FilterExtractionResponse> getFilterExtractionMethod;

  /**
   * Server streaming: the client sends one FilterExtractionRequest, and the server may answer with
   * any number of FilterExtractionResponse messages, including none, before it closes the call.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "FilterExtraction",
      requestType = FilterExtractionRequest.class,
      responseType = FilterExtractionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<FilterExtractionRequest,
      FilterExtractionResponse> getFilterExtractionMethod() {
    // Same double-checked lazy build as the ConfigurationVerification getter; only the call type,
    // the name and the message classes differ.
    io.grpc.MethodDescriptor<FilterExtractionRequest, FilterExtractionResponse> getFilterExtractionMethod;
    if ((getFilterExtractionMethod = RdbmsGrpc.getFilterExtractionMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getFilterExtractionMethod = RdbmsGrpc.getFilterExtractionMethod) == null) {
          RdbmsGrpc.getFilterExtractionMethod = getFilterExtractionMethod =
              io.grpc.MethodDescriptor.<FilterExtractionRequest, FilterExtractionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "FilterExtraction"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  FilterExtractionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  FilterExtractionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("FilterExtraction"))
              .build();
        }
      }
    }
    return getFilterExtractionMethod;
  }

  /**
   * Cache for the MetadataExtraction descriptor, filled on the first call to its getter and shared
   * by all stubs and by bindService.
   */
  private static volatile io.grpc.MethodDescriptor<MetadataExtractionRequest,
      MetadataExtractionResponse> getMetadataExtractionMethod;

  /**
   * Also server streaming. The name "MetadataExtraction" given to RdbmsMethodDescriptorSupplier
   * must match the proto method name, otherwise that supplier's getMethodDescriptor returns null.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "MetadataExtraction",
      requestType = MetadataExtractionRequest.class,
      responseType = MetadataExtractionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<MetadataExtractionRequest,
      MetadataExtractionResponse> getMetadataExtractionMethod() {
    // Local copy of the volatile cache, read once on the fast path as in the getters above.
    io.grpc.MethodDescriptor<MetadataExtractionRequest, MetadataExtractionResponse> getMetadataExtractionMethod;
    if ((getMetadataExtractionMethod = RdbmsGrpc.getMetadataExtractionMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getMetadataExtractionMethod = RdbmsGrpc.getMetadataExtractionMethod) == null) {
          RdbmsGrpc.getMetadataExtractionMethod = getMetadataExtractionMethod =
              io.grpc.MethodDescriptor.<MetadataExtractionRequest, MetadataExtractionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "MetadataExtraction"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  MetadataExtractionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  MetadataExtractionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("MetadataExtraction"))
              .build();
        }
      }
    }
    return getMetadataExtractionMethod;
  }

  /**
   * Cache for the TableExtraction descriptor, built on first use under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<TableExtractionRequest,
      TableExtractionResponse> getTableExtractionMethod;

  /**
   * Server streaming with TableExtractionRequest in and a stream of TableExtractionResponse
   * messages out.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "TableExtraction",
      requestType = TableExtractionRequest.class,
      responseType = TableExtractionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<TableExtractionRequest,
      TableExtractionResponse> getTableExtractionMethod() {
    // Same lazy pattern; the returned descriptor is the one instance that stubs and bindService
    // use for TableExtraction.
    io.grpc.MethodDescriptor<TableExtractionRequest, TableExtractionResponse> getTableExtractionMethod;
    if ((getTableExtractionMethod = RdbmsGrpc.getTableExtractionMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getTableExtractionMethod = RdbmsGrpc.getTableExtractionMethod) == null) {
          RdbmsGrpc.getTableExtractionMethod = getTableExtractionMethod =
              io.grpc.MethodDescriptor.<TableExtractionRequest, TableExtractionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TableExtraction"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TableExtractionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TableExtractionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("TableExtraction"))
              .build();
        }
      }
    }
    return getTableExtractionMethod;
  }

  /**
   * QuerylogExtraction uses message classes named Request and Response from the qle package; they
   * are written fully qualified because the verify package also has a class named Request, so
   * neither can be imported by its short name.
   */
  private static volatile io.grpc.MethodDescriptor<raltaro.sdk.rdbms.grpc.qle.Request,
      raltaro.sdk.rdbms.grpc.qle.Response> getQuerylogExtractionMethod;

  /**
   * Server streaming: one qle Request in, zero or more qle Response messages out.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "QuerylogExtraction",
      requestType = raltaro.sdk.rdbms.grpc.qle.Request.class,
      responseType = raltaro.sdk.rdbms.grpc.qle.Response.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<raltaro.sdk.rdbms.grpc.qle.Request,
      raltaro.sdk.rdbms.grpc.qle.Response> getQuerylogExtractionMethod() {
    // Same double-checked lazy build, with the fully qualified qle message types in both the local
    // and the builder's type arguments.
    io.grpc.MethodDescriptor<raltaro.sdk.rdbms.grpc.qle.Request, raltaro.sdk.rdbms.grpc.qle.Response> getQuerylogExtractionMethod;
    if ((getQuerylogExtractionMethod = RdbmsGrpc.getQuerylogExtractionMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getQuerylogExtractionMethod = RdbmsGrpc.getQuerylogExtractionMethod) == null) {
          RdbmsGrpc.getQuerylogExtractionMethod = getQuerylogExtractionMethod =
              io.grpc.MethodDescriptor.<raltaro.sdk.rdbms.grpc.qle.Request, raltaro.sdk.rdbms.grpc.qle.Response>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "QuerylogExtraction"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  raltaro.sdk.rdbms.grpc.qle.Request.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  raltaro.sdk.rdbms.grpc.qle.Response.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("QuerylogExtraction"))
              .build();
        }
      }
    }
    return getQuerylogExtractionMethod;
  }

  /**
   * Cache for the TableProfiling descriptor, null until its getter first runs.
   */
  private static volatile io.grpc.MethodDescriptor<TableProfilingRequest,
      TableProfilingResponse> getTableProfilingMethod;

  /**
   * Server streaming: one TableProfilingRequest, then a stream of TableProfilingResponse messages.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "TableProfiling",
      requestType = TableProfilingRequest.class,
      responseType = TableProfilingResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<TableProfilingRequest,
      TableProfilingResponse> getTableProfilingMethod() {
    // Same lazy pattern as the getters above; its result is cached for the lifetime of the class.
    io.grpc.MethodDescriptor<TableProfilingRequest, TableProfilingResponse> getTableProfilingMethod;
    if ((getTableProfilingMethod = RdbmsGrpc.getTableProfilingMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getTableProfilingMethod = RdbmsGrpc.getTableProfilingMethod) == null) {
          RdbmsGrpc.getTableProfilingMethod = getTableProfilingMethod =
              io.grpc.MethodDescriptor.<TableProfilingRequest, TableProfilingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "TableProfiling"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TableProfilingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  TableProfilingResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("TableProfiling"))
              .build();
        }
      }
    }
    return getTableProfilingMethod;
  }

  /**
   * Cache for the ColumnProfiling descriptor, null until its getter first runs.
   */
  private static volatile io.grpc.MethodDescriptor<ColumnProfilingRequest,
      ColumnProfilingResponse> getColumnProfilingMethod;

  /**
   * Server streaming with ColumnProfilingResponse as the streamed type, the same response class
   * that CustomColumnProfiling uses.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ColumnProfiling",
      requestType = ColumnProfilingRequest.class,
      responseType = ColumnProfilingResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<ColumnProfilingRequest,
      ColumnProfilingResponse> getColumnProfilingMethod() {
    // Same double-checked lazy build; only the name and message classes differ.
    io.grpc.MethodDescriptor<ColumnProfilingRequest, ColumnProfilingResponse> getColumnProfilingMethod;
    if ((getColumnProfilingMethod = RdbmsGrpc.getColumnProfilingMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getColumnProfilingMethod = RdbmsGrpc.getColumnProfilingMethod) == null) {
          RdbmsGrpc.getColumnProfilingMethod = getColumnProfilingMethod =
              io.grpc.MethodDescriptor.<ColumnProfilingRequest, ColumnProfilingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ColumnProfiling"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ColumnProfilingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ColumnProfilingResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("ColumnProfiling"))
              .build();
        }
      }
    }
    return getColumnProfilingMethod;
  }

  /**
   * Cache for the CustomTableProfiling descriptor, built on first use.
   */
  private static volatile io.grpc.MethodDescriptor<CustomTableProfilingRequest,
      CustomTableProfilingResponse> getCustomTableProfilingMethod;

  /**
   * Server streaming with its own response class, CustomTableProfilingResponse, unlike the custom
   * column RPC.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CustomTableProfiling",
      requestType = CustomTableProfilingRequest.class,
      responseType = CustomTableProfilingResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<CustomTableProfilingRequest,
      CustomTableProfilingResponse> getCustomTableProfilingMethod() {
    // Same lazy pattern; the local keeps the fast path to one volatile read.
    io.grpc.MethodDescriptor<CustomTableProfilingRequest, CustomTableProfilingResponse> getCustomTableProfilingMethod;
    if ((getCustomTableProfilingMethod = RdbmsGrpc.getCustomTableProfilingMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getCustomTableProfilingMethod = RdbmsGrpc.getCustomTableProfilingMethod) == null) {
          RdbmsGrpc.getCustomTableProfilingMethod = getCustomTableProfilingMethod =
              io.grpc.MethodDescriptor.<CustomTableProfilingRequest, CustomTableProfilingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CustomTableProfiling"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CustomTableProfilingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CustomTableProfilingResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("CustomTableProfiling"))
              .build();
        }
      }
    }
    return getCustomTableProfilingMethod;
  }

  /**
   * The response type here is ColumnProfilingResponse, not a custom response class, so the custom
   * column RPC and ColumnProfiling stream the same message and share its response marshaller type.
   */
  private static volatile io.grpc.MethodDescriptor<CustomColumnProfilingRequest,
      ColumnProfilingResponse> getCustomColumnProfilingMethod;

  /**
   * Server streaming: a CustomColumnProfilingRequest in and ColumnProfilingResponse messages out,
   * matching the descriptor built below.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CustomColumnProfiling",
      requestType = CustomColumnProfilingRequest.class,
      responseType = ColumnProfilingResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<CustomColumnProfilingRequest,
      ColumnProfilingResponse> getCustomColumnProfilingMethod() {
    // Same double-checked lazy build as the other getters.
    io.grpc.MethodDescriptor<CustomColumnProfilingRequest, ColumnProfilingResponse> getCustomColumnProfilingMethod;
    if ((getCustomColumnProfilingMethod = RdbmsGrpc.getCustomColumnProfilingMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getCustomColumnProfilingMethod = RdbmsGrpc.getCustomColumnProfilingMethod) == null) {
          RdbmsGrpc.getCustomColumnProfilingMethod = getCustomColumnProfilingMethod =
              io.grpc.MethodDescriptor.<CustomColumnProfilingRequest, ColumnProfilingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CustomColumnProfiling"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CustomColumnProfilingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ColumnProfilingResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("CustomColumnProfiling"))
              .build();
        }
      }
    }
    return getCustomColumnProfilingMethod;
  }

  /**
   * Cache for the StartSession descriptor, null until its getter first runs.
   */
  private static volatile io.grpc.MethodDescriptor<StartSessionRequest,
      StartSessionResponse> getStartSessionMethod;

  /**
   * Unary: exactly one StartSessionRequest and one StartSessionResponse, which is why StartSession
   * also appears on the future stub.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "StartSession",
      requestType = StartSessionRequest.class,
      responseType = StartSessionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<StartSessionRequest,
      StartSessionResponse> getStartSessionMethod() {
    // Same lazy pattern, with the UNARY call type in the builder.
    io.grpc.MethodDescriptor<StartSessionRequest, StartSessionResponse> getStartSessionMethod;
    if ((getStartSessionMethod = RdbmsGrpc.getStartSessionMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getStartSessionMethod = RdbmsGrpc.getStartSessionMethod) == null) {
          RdbmsGrpc.getStartSessionMethod = getStartSessionMethod =
              io.grpc.MethodDescriptor.<StartSessionRequest, StartSessionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "StartSession"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StartSessionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  StartSessionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("StartSession"))
              .build();
        }
      }
    }
    return getStartSessionMethod;
  }

  /**
   * Cache for the EndSession descriptor; its response type is protobuf's Empty, so a successful
   * call carries no data beyond its OK status.
   */
  private static volatile io.grpc.MethodDescriptor<EndSessionRequest,
      com.google.protobuf.Empty> getEndSessionMethod;

  /**
   * Unary: one EndSessionRequest in, one Empty out.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "EndSession",
      requestType = EndSessionRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<EndSessionRequest,
      com.google.protobuf.Empty> getEndSessionMethod() {
    // Same double-checked lazy build; the Empty marshaller is created from Empty's default
    // instance.
    io.grpc.MethodDescriptor<EndSessionRequest, com.google.protobuf.Empty> getEndSessionMethod;
    if ((getEndSessionMethod = RdbmsGrpc.getEndSessionMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getEndSessionMethod = RdbmsGrpc.getEndSessionMethod) == null) {
          RdbmsGrpc.getEndSessionMethod = getEndSessionMethod =
              io.grpc.MethodDescriptor.<EndSessionRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "EndSession"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EndSessionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("EndSession"))
              .build();
        }
      }
    }
    return getEndSessionMethod;
  }

  /**
   * Cache for the Query descriptor, built on first use.
   */
  private static volatile io.grpc.MethodDescriptor<QueryRequest,
      QueryResponse> getQueryMethod;

  /**
   * Server streaming: one QueryRequest in, and the result arrives as a stream of QueryResponse
   * messages.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Query",
      requestType = QueryRequest.class,
      responseType = QueryResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<QueryRequest,
      QueryResponse> getQueryMethod() {
    // Same lazy pattern; this is the last of the twelve descriptors that getServiceDescriptor
    // adds.
    io.grpc.MethodDescriptor<QueryRequest, QueryResponse> getQueryMethod;
    if ((getQueryMethod = RdbmsGrpc.getQueryMethod) == null) {
      synchronized (RdbmsGrpc.class) {
        if ((getQueryMethod = RdbmsGrpc.getQueryMethod) == null) {
          RdbmsGrpc.getQueryMethod = getQueryMethod =
              io.grpc.MethodDescriptor.<QueryRequest, QueryResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "Query"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  QueryRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  QueryResponse.getDefaultInstance()))
              .setSchemaDescriptor(new RdbmsMethodDescriptorSupplier("Query"))
              .build();
        }
      }
    }
    return getQueryMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static RdbmsStub newStub(io.grpc.Channel channel) {
    // The async stub starts calls without waiting; every RPC on it, unary or streaming, reports
    // results, completion and errors through the StreamObserver the caller passes in.
    return new RdbmsStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static RdbmsBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The blocking stub waits on the calling thread: unary methods return the response, and server
    // streaming methods return an Iterator that pulls messages as it is consumed.
    return new RdbmsBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static RdbmsFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The future stub only offers the three unary RPCs, ConfigurationVerification, StartSession
    // and EndSession, because a single future cannot carry a stream of responses.
    return new RdbmsFutureStub(channel);
  }

  /**
   * <pre>
   * Base class for server-side implementations of the rdbms.Rdbms service.
   * </pre>
   */
  public static abstract class RdbmsImplBase implements io.grpc.BindableService {

    /**
     * <pre>
     * Verifies the configuration of a data source.
     * </pre>
     */
    public void configurationVerification(raltaro.sdk.grpc.common.verify.Request request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default for every handler: asyncUnimplementedUnaryCall ends the call through
      // responseObserver with an UNIMPLEMENTED status, so an RPC that a subclass does not override
      // fails cleanly instead of hanging. A subclass overrides the method, sends its reply with
      // onNext and finishes with onCompleted or onError.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getConfigurationVerificationMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns the catalog filters.
     * </pre>
     */
    public void filterExtraction(FilterExtractionRequest request,
        io.grpc.stub.StreamObserver<FilterExtractionResponse> responseObserver) {
      // Although FilterExtraction is server streaming, the same helper applies: it closes the call
      // with an error before any message is sent, so the client sees no messages and an
      // UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFilterExtractionMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns metadata for a requested catalog.
     * </pre>
     */
    public void metadataExtraction(MetadataExtractionRequest request,
        io.grpc.stub.StreamObserver<MetadataExtractionResponse> responseObserver) {
      // Not overridden means the client gets UNIMPLEMENTED for MetadataExtraction; an override may
      // call onNext any number of times before completing.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getMetadataExtractionMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns table metadata for the request.
     * </pre>
     */
    public void tableExtraction(TableExtractionRequest request,
        io.grpc.stub.StreamObserver<TableExtractionResponse> responseObserver) {
      // Default reply for TableExtraction is the UNIMPLEMENTED error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getTableExtractionMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns query log entries for the request.
     * </pre>
     */
    public void querylogExtraction(raltaro.sdk.rdbms.grpc.qle.Request request,
        io.grpc.stub.StreamObserver<raltaro.sdk.rdbms.grpc.qle.Response> responseObserver) {
      // Default reply for QuerylogExtraction is the UNIMPLEMENTED error; overrides receive the qle
      // Request type.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQuerylogExtractionMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns table profiling metadata for a requested table.
     * </pre>
     */
    public void tableProfiling(TableProfilingRequest request,
        io.grpc.stub.StreamObserver<TableProfilingResponse> responseObserver) {
      // Default reply for TableProfiling is the UNIMPLEMENTED error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getTableProfilingMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns column profiling metadata for a requested table.
     * </pre>
     */
    public void columnProfiling(ColumnProfilingRequest request,
        io.grpc.stub.StreamObserver<ColumnProfilingResponse> responseObserver) {
      // Default reply for ColumnProfiling is the UNIMPLEMENTED error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getColumnProfilingMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns custom profiling of a table.
     * </pre>
     */
    public void customTableProfiling(CustomTableProfilingRequest request,
        io.grpc.stub.StreamObserver<CustomTableProfilingResponse> responseObserver) {
      // Default reply for CustomTableProfiling is the UNIMPLEMENTED error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCustomTableProfilingMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns custom profiling of a column.
     * </pre>
     */
    public void customColumnProfiling(CustomColumnProfilingRequest request,
        io.grpc.stub.StreamObserver<ColumnProfilingResponse> responseObserver) {
      // Default reply for CustomColumnProfiling is the UNIMPLEMENTED error; an override streams
      // ColumnProfilingResponse messages, the same type as columnProfiling.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCustomColumnProfilingMethod(), responseObserver);
    }

    /**
     * <pre>
     * StartSession prepares the data source to be used
     * </pre>
     */
    public void startSession(StartSessionRequest request,
        io.grpc.stub.StreamObserver<StartSessionResponse> responseObserver) {
      // Default reply for StartSession is the UNIMPLEMENTED error; an override of this unary RPC
      // is expected to send one response and then complete.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getStartSessionMethod(), responseObserver);
    }

    /**
     * <pre>
     * EndSession is used to shut down the session after it is done being used
     * </pre>
     */
    public void endSession(EndSessionRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Default reply for EndSession is the UNIMPLEMENTED error; an override sends one Empty and
      // completes.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEndSessionMethod(), responseObserver);
    }

    /**
     * <pre>
     * Executes a query against the data source.
     * </pre>
     */
    public void query(QueryRequest request,
        io.grpc.stub.StreamObserver<QueryResponse> responseObserver) {
      // Default reply for Query is the UNIMPLEMENTED error.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getQueryMethod(), responseObserver);
    }

    /**
     * Builds the server's routing table: each descriptor is paired with a ServerCalls factory that
     * matches its call type (asyncUnaryCall for the three unary RPCs, asyncServerStreamingCall for
     * the nine streaming ones) and with a MethodHandlers carrying that RPC's METHODID. The id must
     * belong to the same RPC as the descriptor, since MethodHandlers casts the request to the type
     * its id selects. The method is final, so subclasses change behaviour only by overriding
     * handlers, and the descriptor list in getServiceDescriptor and the methods added here must be
     * kept in step.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getConfigurationVerificationMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                raltaro.sdk.grpc.common.verify.Request,
                com.google.protobuf.Empty>(
                  this, METHODID_CONFIGURATION_VERIFICATION)))
          .addMethod(
            getFilterExtractionMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                FilterExtractionRequest,
                FilterExtractionResponse>(
                  this, METHODID_FILTER_EXTRACTION)))
          .addMethod(
            getMetadataExtractionMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                MetadataExtractionRequest,
                MetadataExtractionResponse>(
                  this, METHODID_METADATA_EXTRACTION)))
          .addMethod(
            getTableExtractionMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                TableExtractionRequest,
                TableExtractionResponse>(
                  this, METHODID_TABLE_EXTRACTION)))
          .addMethod(
            getQuerylogExtractionMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                raltaro.sdk.rdbms.grpc.qle.Request,
                raltaro.sdk.rdbms.grpc.qle.Response>(
                  this, METHODID_QUERYLOG_EXTRACTION)))
          .addMethod(
            getTableProfilingMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                TableProfilingRequest,
                TableProfilingResponse>(
                  this, METHODID_TABLE_PROFILING)))
          .addMethod(
            getColumnProfilingMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                ColumnProfilingRequest,
                ColumnProfilingResponse>(
                  this, METHODID_COLUMN_PROFILING)))
          .addMethod(
            getCustomTableProfilingMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                CustomTableProfilingRequest,
                CustomTableProfilingResponse>(
                  this, METHODID_CUSTOM_TABLE_PROFILING)))
          .addMethod(
            getCustomColumnProfilingMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                CustomColumnProfilingRequest,
                ColumnProfilingResponse>(
                  this, METHODID_CUSTOM_COLUMN_PROFILING)))
          .addMethod(
            getStartSessionMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                StartSessionRequest,
                StartSessionResponse>(
                  this, METHODID_START_SESSION)))
          .addMethod(
            getEndSessionMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                EndSessionRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_END_SESSION)))
          .addMethod(
            getQueryMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                QueryRequest,
                QueryResponse>(
                  this, METHODID_QUERY)))
          .build();
    }
  }

  /**
   * <pre>
   * Async client stub for the rdbms.Rdbms service.
   * </pre>
   */
  public static final class RdbmsStub extends io.grpc.stub.AbstractStub<RdbmsStub> {
    /**
     * Private, so instances come only from newStub or from build.
     */
    private RdbmsStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Carries custom CallOptions such as a deadline; reached through build.
     */
    private RdbmsStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls build when a caller derives a stub with other options, for example
     * withDeadlineAfter, so the copy keeps this stub class and channel but uses the new
     * CallOptions.
     */
    @java.lang.Override
    protected RdbmsStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new RdbmsStub(channel, callOptions);
    }

    /**
     * <pre>
     * Verifies the configuration of a data source.
     * </pre>
     */
    public void configurationVerification(raltaro.sdk.grpc.common.verify.Request request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Creates a new ClientCall on the channel for this RPC with the stub's CallOptions, sends
      // the request and returns at once; the single Empty response, or the error status, goes to
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getConfigurationVerificationMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns the catalog filters.
     * </pre>
     */
    public void filterExtraction(FilterExtractionRequest request,
        io.grpc.stub.StreamObserver<FilterExtractionResponse> responseObserver) {
      // Starts a server streaming call: responseObserver receives one onNext per
      // FilterExtractionResponse, then onCompleted when the stream ends normally or onError with
      // the failing status.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getFilterExtractionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns metadata for a requested catalog.
     * </pre>
     */
    public void metadataExtraction(MetadataExtractionRequest request,
        io.grpc.stub.StreamObserver<MetadataExtractionResponse> responseObserver) {
      // Same asynchronous streaming call for MetadataExtraction; each call builds a fresh
      // ClientCall, so one stub can run many calls at once.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getMetadataExtractionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns table metadata for the request.
     * </pre>
     */
    public void tableExtraction(TableExtractionRequest request,
        io.grpc.stub.StreamObserver<TableExtractionResponse> responseObserver) {
      // Asynchronous streaming call for TableExtraction, delivering responses to the observer.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getTableExtractionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns query log entries for the request.
     * </pre>
     */
    public void querylogExtraction(raltaro.sdk.rdbms.grpc.qle.Request request,
        io.grpc.stub.StreamObserver<raltaro.sdk.rdbms.grpc.qle.Response> responseObserver) {
      // Asynchronous streaming call for QuerylogExtraction with the qle message types.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getQuerylogExtractionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns table profiling metadata for a requested table.
     * </pre>
     */
    public void tableProfiling(TableProfilingRequest request,
        io.grpc.stub.StreamObserver<TableProfilingResponse> responseObserver) {
      // Asynchronous streaming call for TableProfiling.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getTableProfilingMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns column profiling metadata for a requested table.
     * </pre>
     */
    public void columnProfiling(ColumnProfilingRequest request,
        io.grpc.stub.StreamObserver<ColumnProfilingResponse> responseObserver) {
      // Asynchronous streaming call for ColumnProfiling.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getColumnProfilingMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns custom profiling of a table.
     * </pre>
     */
    public void customTableProfiling(CustomTableProfilingRequest request,
        io.grpc.stub.StreamObserver<CustomTableProfilingResponse> responseObserver) {
      // Asynchronous streaming call for CustomTableProfiling.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getCustomTableProfilingMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns custom profiling of a column.
     * </pre>
     */
    public void customColumnProfiling(CustomColumnProfilingRequest request,
        io.grpc.stub.StreamObserver<ColumnProfilingResponse> responseObserver) {
      // Asynchronous streaming call for CustomColumnProfiling; the observer receives
      // ColumnProfilingResponse messages.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getCustomColumnProfilingMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * StartSession prepares the data source to be used
     * </pre>
     */
    public void startSession(StartSessionRequest request,
        io.grpc.stub.StreamObserver<StartSessionResponse> responseObserver) {
      // Asynchronous unary call: the observer gets one StartSessionResponse and then onCompleted,
      // or onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getStartSessionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * EndSession is used to shut down the session after it is done being used
     * </pre>
     */
    public void endSession(EndSessionRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Asynchronous unary call for EndSession; success is reported as one Empty followed by
      // onCompleted.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEndSessionMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Executes a query against the data source.
     * </pre>
     */
    public void query(QueryRequest request,
        io.grpc.stub.StreamObserver<QueryResponse> responseObserver) {
      // Asynchronous streaming call for Query; result messages reach the observer one by one.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getQueryMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * <pre>
   * Blocking client stub for the rdbms.Rdbms service.
   * </pre>
   */
  public static final class RdbmsBlockingStub extends io.grpc.stub.AbstractStub<RdbmsBlockingStub> {
    /**
     * Private, so instances come only from newBlockingStub or from build.
     */
    private RdbmsBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Carries custom CallOptions; reached through build.
     */
    private RdbmsBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with-methods to copy this blocking stub with new CallOptions.
     */
    @java.lang.Override
    protected RdbmsBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new RdbmsBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Verifies the configuration of a data source.
     * </pre>
     */
    public com.google.protobuf.Empty configurationVerification(raltaro.sdk.grpc.common.verify.Request request) {
      // Blocks the calling thread until the server answers; a non-OK status is thrown as
      // StatusRuntimeException instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getConfigurationVerificationMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns the catalog filters.
     * </pre>
     */
    public java.util.Iterator<FilterExtractionResponse> filterExtraction(
        FilterExtractionRequest request) {
      // Starts the call and returns an Iterator at once; hasNext and next block until the next
      // FilterExtractionResponse arrives or the stream ends, and a failing status surfaces from
      // them as StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getFilterExtractionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns metadata for a requested catalog.
     * </pre>
     */
    public java.util.Iterator<MetadataExtractionResponse> metadataExtraction(
        MetadataExtractionRequest request) {
      // Blocking streaming call for MetadataExtraction, read through the returned Iterator.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getMetadataExtractionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns table metadata for the request.
     * </pre>
     */
    public java.util.Iterator<TableExtractionResponse> tableExtraction(
        TableExtractionRequest request) {
      // Blocking streaming call for TableExtraction, read through the returned Iterator.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getTableExtractionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns query log entries for the request.
     * </pre>
     */
    public java.util.Iterator<raltaro.sdk.rdbms.grpc.qle.Response> querylogExtraction(
        raltaro.sdk.rdbms.grpc.qle.Request request) {
      // Blocking streaming call for QuerylogExtraction with the qle message types.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getQuerylogExtractionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns table profiling metadata for a requested table.
     * </pre>
     */
    public java.util.Iterator<TableProfilingResponse> tableProfiling(
        TableProfilingRequest request) {
      // Blocking streaming call for TableProfiling.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getTableProfilingMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns column profiling metadata for a requested table.
     * </pre>
     */
    public java.util.Iterator<ColumnProfilingResponse> columnProfiling(
        ColumnProfilingRequest request) {
      // Blocking streaming call for ColumnProfiling.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getColumnProfilingMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns custom profiling of a table.
     * </pre>
     */
    public java.util.Iterator<CustomTableProfilingResponse> customTableProfiling(
        CustomTableProfilingRequest request) {
      // Blocking streaming call for CustomTableProfiling.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getCustomTableProfilingMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns custom profiling of a column.
     * </pre>
     */
    public java.util.Iterator<ColumnProfilingResponse> customColumnProfiling(
        CustomColumnProfilingRequest request) {
      // Blocking streaming call for CustomColumnProfiling, yielding ColumnProfilingResponse
      // messages.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getCustomColumnProfilingMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * StartSession prepares the data source to be used
     * </pre>
     */
    public StartSessionResponse startSession(StartSessionRequest request) {
      // Waits for the single StartSessionResponse; errors are thrown as StatusRuntimeException.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getStartSessionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * EndSession is used to shut down the session after it is done being used
     * </pre>
     */
    public com.google.protobuf.Empty endSession(EndSessionRequest request) {
      // Waits for EndSession to finish; the returned Empty only confirms success.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEndSessionMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Executes a query against the data source.
     * </pre>
     */
    public java.util.Iterator<QueryResponse> query(
        QueryRequest request) {
      // Blocking streaming call for Query; results are pulled through the Iterator as the caller
      // reads them.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getQueryMethod(), getCallOptions(), request);
    }
  }

  /**
   * <pre>
   * ListenableFuture-style client stub for the rdbms.Rdbms service.
   * </pre>
   */
  public static final class RdbmsFutureStub extends io.grpc.stub.AbstractStub<RdbmsFutureStub> {
    /**
     * Private, so instances come only from newFutureStub or from build.
     */
    private RdbmsFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    /**
     * Carries custom CallOptions; reached through build.
     */
    private RdbmsFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by AbstractStub's with-methods to copy this future stub with new CallOptions.
     */
    @java.lang.Override
    protected RdbmsFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new RdbmsFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Verifies the configuration of a data source.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> configurationVerification(
        raltaro.sdk.grpc.common.verify.Request request) {
      // Starts the call and returns a Guava ListenableFuture at once; it completes with the Empty
      // response, or fails with the call's error status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getConfigurationVerificationMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * StartSession prepares the data source to be used
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<StartSessionResponse> startSession(
        StartSessionRequest request) {
      // Future-based StartSession; callbacks added to the future run when the response or error
      // arrives.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getStartSessionMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * EndSession is used to shut down the session after it is done being used
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> endSession(
        EndSessionRequest request) {
      // Future-based EndSession; the future's Empty value only signals success.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEndSessionMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids that tie each bindService registration to a case in MethodHandlers.invoke; they must be
   * distinct, and each must be paired in bindService with the descriptor of the RPC its switch
   * case handles. They run 0 to 11 in the order the RPCs are declared.
   */
  private static final int METHODID_CONFIGURATION_VERIFICATION = 0;
  private static final int METHODID_FILTER_EXTRACTION = 1;
  private static final int METHODID_METADATA_EXTRACTION = 2;
  private static final int METHODID_TABLE_EXTRACTION = 3;
  private static final int METHODID_QUERYLOG_EXTRACTION = 4;
  private static final int METHODID_TABLE_PROFILING = 5;
  private static final int METHODID_COLUMN_PROFILING = 6;
  private static final int METHODID_CUSTOM_TABLE_PROFILING = 7;
  private static final int METHODID_CUSTOM_COLUMN_PROFILING = 8;
  private static final int METHODID_START_SESSION = 9;
  private static final int METHODID_END_SESSION = 10;
  /**
   * Highest id; a new RPC needs a new unused id, a bindService entry and a switch case.
   */
  private static final int METHODID_QUERY = 11;

  /**
   * One adapter class serves every RPC: it implements all four ServerCalls method interfaces, so
   * the same type can be passed to asyncUnaryCall or asyncServerStreamingCall, and the stored id
   * decides at call time which RdbmsImplBase handler receives the request.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service object whose handler is called; bindService passes this, so overrides in the
     * subclass are the ones reached.
     */
    private final RdbmsImplBase serviceImpl;
    /**
     * Selects the switch case in invoke; fixed for the lifetime of the handler.
     */
    private final int methodId;

    MethodHandlers(RdbmsImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Entry point for both unary and server streaming calls. The unchecked casts rely on
     * bindService pairing this id with the descriptor whose marshaller produces exactly this
     * request type; a wrong pairing would show up as ClassCastException here.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, a call registered with METHODID_QUERY, id 11, lands in the last case and runs
      // serviceImpl.query with the request cast to QueryRequest.
      switch (methodId) {
        case METHODID_CONFIGURATION_VERIFICATION:
          serviceImpl.configurationVerification((raltaro.sdk.grpc.common.verify.Request) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_FILTER_EXTRACTION:
          serviceImpl.filterExtraction((FilterExtractionRequest) request,
              (io.grpc.stub.StreamObserver<FilterExtractionResponse>) responseObserver);
          break;
        case METHODID_METADATA_EXTRACTION:
          serviceImpl.metadataExtraction((MetadataExtractionRequest) request,
              (io.grpc.stub.StreamObserver<MetadataExtractionResponse>) responseObserver);
          break;
        case METHODID_TABLE_EXTRACTION:
          serviceImpl.tableExtraction((TableExtractionRequest) request,
              (io.grpc.stub.StreamObserver<TableExtractionResponse>) responseObserver);
          break;
        case METHODID_QUERYLOG_EXTRACTION:
          serviceImpl.querylogExtraction((raltaro.sdk.rdbms.grpc.qle.Request) request,
              (io.grpc.stub.StreamObserver<raltaro.sdk.rdbms.grpc.qle.Response>) responseObserver);
          break;
        case METHODID_TABLE_PROFILING:
          serviceImpl.tableProfiling((TableProfilingRequest) request,
              (io.grpc.stub.StreamObserver<TableProfilingResponse>) responseObserver);
          break;
        case METHODID_COLUMN_PROFILING:
          serviceImpl.columnProfiling((ColumnProfilingRequest) request,
              (io.grpc.stub.StreamObserver<ColumnProfilingResponse>) responseObserver);
          break;
        case METHODID_CUSTOM_TABLE_PROFILING:
          serviceImpl.customTableProfiling((CustomTableProfilingRequest) request,
              (io.grpc.stub.StreamObserver<CustomTableProfilingResponse>) responseObserver);
          break;
        case METHODID_CUSTOM_COLUMN_PROFILING:
          serviceImpl.customColumnProfiling((CustomColumnProfilingRequest) request,
              (io.grpc.stub.StreamObserver<ColumnProfilingResponse>) responseObserver);
          break;
        case METHODID_START_SESSION:
          serviceImpl.startSession((StartSessionRequest) request,
              (io.grpc.stub.StreamObserver<StartSessionResponse>) responseObserver);
          break;
        case METHODID_END_SESSION:
          serviceImpl.endSession((EndSessionRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_QUERY:
          serviceImpl.query((QueryRequest) request,
              (io.grpc.stub.StreamObserver<QueryResponse>) responseObserver);
          break;
        // Reached only for an id with no case, which no registration in bindService uses.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client streaming and bidirectional calls; the service has none, so the
     * switch has only a default and any call here throws AssertionError.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Gives gRPC access to the protobuf descriptors of this service, for example for server
   * reflection; each subclass adds one more level of detail.
   */
  private static abstract class RdbmsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    RdbmsBaseDescriptorSupplier() {}

    /**
     * The file descriptor comes from RdbmsProto, which holds the parsed schema for the proto file
     * defining this service.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return RdbmsProto.getDescriptor();
    }

    /**
     * Looks up the service by its short name "Rdbms" inside that file; findServiceByName returns
     * null if no service has that name.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("Rdbms");
    }
  }

  /**
   * Schema supplier for the whole service, attached to the ServiceDescriptor in
   * getServiceDescriptor; it adds nothing to the base class.
   */
  private static final class RdbmsFileDescriptorSupplier
      extends RdbmsBaseDescriptorSupplier {
    RdbmsFileDescriptorSupplier() {}
  }

  /**
   * Schema supplier for a single RPC, attached to each MethodDescriptor by its getter.
   */
  private static final class RdbmsMethodDescriptorSupplier
      extends RdbmsBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The RPC's short name, such as "Query", not the full path with the service prefix.
     */
    private final String methodName;

    RdbmsMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    /**
     * Resolves the method within the service descriptor each time it is asked; returns null if
     * methodName does not match a method in the proto file.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the service descriptor, built once on first request and guarded by the same class
   * lock as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the single ServiceDescriptor listing all twelve RPCs; bindService builds the server
   * definition from it, so the method list here has to name every RPC the server registers.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Single volatile read for the fast path, so later calls take no lock.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // Takes the class lock, which the descriptor getters called below take again; reentrancy
      // lets the same thread enter it twice.
      synchronized (RdbmsGrpc.class) {
        // Re-reads under the lock in case another thread finished the build first.
        result = serviceDescriptor;
        if (result == null) {
          // Builds the descriptor with SERVICE_NAME, the file-level schema supplier and every
          // method descriptor, then publishes it through the volatile field and the local
          // together.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new RdbmsFileDescriptorSupplier())
              .addMethod(getConfigurationVerificationMethod())
              .addMethod(getFilterExtractionMethod())
              .addMethod(getMetadataExtractionMethod())
              .addMethod(getTableExtractionMethod())
              .addMethod(getQuerylogExtractionMethod())
              .addMethod(getTableProfilingMethod())
              .addMethod(getColumnProfilingMethod())
              .addMethod(getCustomTableProfilingMethod())
              .addMethod(getCustomColumnProfilingMethod())
              .addMethod(getStartSessionMethod())
              .addMethod(getEndSessionMethod())
              .addMethod(getQueryMethod())
              .build();
        }
      }
    }
    // Non-null here: either the cached descriptor or the one just built.
    return result;
  }
}
