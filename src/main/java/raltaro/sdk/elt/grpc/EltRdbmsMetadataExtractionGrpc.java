/*
 * Defines the gRPC binding for one server-streaming call, MetadataExtraction, in which a single
 * request yields a stream of responses. A lazily built method descriptor ties the full call name
 * to protobuf marshallers and to the schema in EltProto; the service descriptor wraps it. On the
 * server, a subclass of the ImplBase is bound through MethodHandlers, which route by numeric
 * method id to metadataExtraction. Clients choose asynchronous, blocking-iterator or future stubs
 * over a Channel. Both descriptors are cached in volatile static fields and filled under the class
 * lock.
 */
package raltaro.sdk.elt.grpc;

public final class EltRdbmsMetadataExtractionGrpc {

  private EltRdbmsMetadataExtractionGrpc() {}

  /**
   * Used by the RPC annotation and the service descriptor, so it must match the service's
   * package-qualified name in the schema.
   */
  public static final String SERVICE_NAME = "elt.rdbms.EltRdbmsMetadataExtraction";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<EltMetadataExtractionRequest,
      EltMetadataExtractionResponse> getMetadataExtractionMethod;

  /**
   * Restates the call's name, message types and streaming kind for tooling; these values must
   * agree with the descriptor built below.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "MetadataExtraction",
      requestType = EltMetadataExtractionRequest.class,
      responseType = EltMetadataExtractionResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<EltMetadataExtractionRequest,
      EltMetadataExtractionResponse> getMetadataExtractionMethod() {
    // Double-checked locking: the volatile field is read once into a local, and only when it is
    // null does a thread lock the class and read it again, so concurrent first callers build one
    // descriptor and later callers skip the lock.
    io.grpc.MethodDescriptor<EltMetadataExtractionRequest, EltMetadataExtractionResponse> getMetadataExtractionMethod;
    if ((getMetadataExtractionMethod = EltRdbmsMetadataExtractionGrpc.getMetadataExtractionMethod) == null) {
      synchronized (EltRdbmsMetadataExtractionGrpc.class) {
        if ((getMetadataExtractionMethod = EltRdbmsMetadataExtractionGrpc.getMetadataExtractionMethod) == null) {
          // The full name becomes elt.rdbms.EltRdbmsMetadataExtraction/MetadataExtraction, the
          // marshallers serialise and parse through the default message instances, and the schema
          // supplier lets reflection find the method in EltProto.
          EltRdbmsMetadataExtractionGrpc.getMetadataExtractionMethod = getMetadataExtractionMethod =
              io.grpc.MethodDescriptor.<EltMetadataExtractionRequest, EltMetadataExtractionResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "elt.rdbms.EltRdbmsMetadataExtraction", "MetadataExtraction"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EltMetadataExtractionRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EltMetadataExtractionResponse.getDefaultInstance()))
              .setSchemaDescriptor(new EltRdbmsMetadataExtractionMethodDescriptorSupplier("MetadataExtraction"))
              .build();
        }
      }
    }
    return getMetadataExtractionMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static EltRdbmsMetadataExtractionStub newStub(io.grpc.Channel channel) {
    return new EltRdbmsMetadataExtractionStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static EltRdbmsMetadataExtractionBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The returned stub's metadataExtraction gives an iterator whose next() blocks until a
    // response arrives or the stream ends.
    return new EltRdbmsMetadataExtractionBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static EltRdbmsMetadataExtractionFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This stub offers no MetadataExtraction method, because futures cover only unary calls and
    // this call streams.
    return new EltRdbmsMetadataExtractionFutureStub(channel);
  }

  public static abstract class EltRdbmsMetadataExtractionImplBase implements io.grpc.BindableService {

    public void metadataExtraction(EltMetadataExtractionRequest request,
        io.grpc.stub.StreamObserver<EltMetadataExtractionResponse> responseObserver) {
      // Subclasses override this; otherwise the call ends with an UNIMPLEMENTED status sent
      // through the observer.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getMetadataExtractionMethod(), responseObserver);
    }

    /**
     * Final, so the service definition always pairs this method descriptor with a server-streaming
     * handler that calls back into this instance through MethodHandlers.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getMetadataExtractionMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                EltMetadataExtractionRequest,
                EltMetadataExtractionResponse>(
                  this, METHODID_METADATA_EXTRACTION)))
          .build();
    }
  }

  public static final class EltRdbmsMetadataExtractionStub extends io.grpc.stub.AbstractStub<EltRdbmsMetadataExtractionStub> {
    private EltRdbmsMetadataExtractionStub(io.grpc.Channel channel) {
      super(channel);
    }

    private EltRdbmsMetadataExtractionStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected EltRdbmsMetadataExtractionStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      // AbstractStub calls build when a with-method such as withDeadline derives a stub with new
      // call options, so each stub type returns its own type here.
      return new EltRdbmsMetadataExtractionStub(channel, callOptions);
    }

    public void metadataExtraction(EltMetadataExtractionRequest request,
        io.grpc.stub.StreamObserver<EltMetadataExtractionResponse> responseObserver) {
      // Starts the call and returns at once; responses, errors and completion all arrive on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getMetadataExtractionMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class EltRdbmsMetadataExtractionBlockingStub extends io.grpc.stub.AbstractStub<EltRdbmsMetadataExtractionBlockingStub> {
    private EltRdbmsMetadataExtractionBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private EltRdbmsMetadataExtractionBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected EltRdbmsMetadataExtractionBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new EltRdbmsMetadataExtractionBlockingStub(channel, callOptions);
    }

    public java.util.Iterator<EltMetadataExtractionResponse> metadataExtraction(
        EltMetadataExtractionRequest request) {
      // Errors on the stream surface as exceptions thrown from the iterator rather than through an
      // observer.
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getMetadataExtractionMethod(), getCallOptions(), request);
    }
  }

  public static final class EltRdbmsMetadataExtractionFutureStub extends io.grpc.stub.AbstractStub<EltRdbmsMetadataExtractionFutureStub> {
    private EltRdbmsMetadataExtractionFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private EltRdbmsMetadataExtractionFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected EltRdbmsMetadataExtractionFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new EltRdbmsMetadataExtractionFutureStub(channel, callOptions);
    }
  }

  /**
   * The only method id, which MethodHandlers switch on to route calls; no other value is valid.
   */
  private static final int METHODID_METADATA_EXTRACTION = 0;

  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final EltRdbmsMetadataExtractionImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(EltRdbmsMetadataExtractionImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Unary and server-streaming calls both enter through this request-taking overload; an
      // unknown id throws AssertionError.
      switch (methodId) {
        case METHODID_METADATA_EXTRACTION:
          serviceImpl.metadataExtraction((EltMetadataExtractionRequest) request,
              (io.grpc.stub.StreamObserver<EltMetadataExtractionResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Only client- or bidi-streaming calls would use this overload, and the service has none, so
      // it always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Lets gRPC reflection map the service and its method back to their protobuf definitions in
   * EltProto.
   */
  private static abstract class EltRdbmsMetadataExtractionBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    EltRdbmsMetadataExtractionBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return EltProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its simple name inside the file descriptor; protobuf returns null
      // if no service has that name.
      return getFileDescriptor().findServiceByName("EltRdbmsMetadataExtraction");
    }
  }

  private static final class EltRdbmsMetadataExtractionFileDescriptorSupplier
      extends EltRdbmsMetadataExtractionBaseDescriptorSupplier {
    EltRdbmsMetadataExtractionFileDescriptorSupplier() {}
  }

  private static final class EltRdbmsMetadataExtractionMethodDescriptorSupplier
      extends EltRdbmsMetadataExtractionBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    EltRdbmsMetadataExtractionMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method each time from the name given at construction.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked locking as getMetadataExtractionMethod; building the service descriptor
   * also forces the method descriptor to be created.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (EltRdbmsMetadataExtractionGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new EltRdbmsMetadataExtractionFileDescriptorSupplier())
              .addMethod(getMetadataExtractionMethod())
              .build();
        }
      }
    }
    return result;
  }
}
