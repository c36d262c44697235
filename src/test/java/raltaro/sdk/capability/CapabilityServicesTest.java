/*
 * Starts two gRPC servers on free localhost ports, one backed by Capable, which implements every
 * extraction and sync interface, and one backed by Bare, which implements none. The tests call
 * them through blocking stubs over plaintext channels. Capable stores a text form of what its last
 * call received in the shared field received, so each test reads it straight after its own call to
 * check how the protobuf request was turned into model objects. Failures are matched by comparing
 * the gRPC status description with the SdkErrorCode's description. Servers and channels are
 * collected as they are created and shut down once after all tests.
 */
package raltaro.sdk.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.cf.grpc.CustomFieldExtractionRequest;
import raltaro.sdk.cf.grpc.CustomFieldSyncRequest;
import raltaro.sdk.cf.grpc.CustomFieldsGrpc;
import raltaro.sdk.cf.grpc.server.CustomFieldService;
import raltaro.sdk.cf.mde.datasource.rdbms.CustomFieldExtraction;
import raltaro.sdk.cf.mde.streams.CustomFieldExtractionStream;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.cf.sync.datasource.CustomFieldSync;
import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.manifest.FeatureEnum;
import raltaro.sdk.core.manifest.parameter.TextParam;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.request.auth.Simple;
import raltaro.sdk.dl.grpc.DirectLineageExtractionRequest;
import raltaro.sdk.dl.grpc.DirectLineageGrpc;
import raltaro.sdk.dl.grpc.server.DirectLineageService;
import raltaro.sdk.dl.mde.datasource.rdbms.DirectLineageExtraction;
import raltaro.sdk.dl.mde.streams.DirectLineageExtractionStream;
import raltaro.sdk.dl.models.LineageEdge;
import raltaro.sdk.grpc.common.ParameterValue;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.policy.grpc.PoliciesGrpc;
import raltaro.sdk.policy.grpc.PolicyExtractionRequest;
import raltaro.sdk.policy.grpc.PolicySyncRequest;
import raltaro.sdk.policy.grpc.server.PolicyService;
import raltaro.sdk.policy.mde.datasource.rdbms.PolicyExtraction;
import raltaro.sdk.policy.mde.streams.PolicyExtractionStream;
import raltaro.sdk.policy.models.Policy;
import raltaro.sdk.policy.models.PolicyObject;
import raltaro.sdk.policy.sync.datasource.PolicySync;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import com.google.common.collect.ImmutableList;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.ServerBuilder;
import io.grpc.StatusRuntimeException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class CapabilityServicesTest {
  /**
   * The same ids appear both in what Capable streams and in the expected values, so equality
   * checks the whole round trip through protobuf.
   */
  private static final SchemaId SALES = new SchemaId(new Name("sales"));
  private static final TableId ORDERS = new TableId(new Name("sales"), new Name("orders"));
  private static final TableId STAGING = new TableId(new Name("staging"), new Name("orders"));
  private static final ColumnId CUSTOMER = new ColumnId(ORDERS, new Name("customer"));

  /**
   * Static so the tests can read received after a call reaches this instance through the server.
   */
  private static final Capable capable = new Capable();
  private static final List<Server> servers = new ArrayList<>();
  private static final List<ManagedChannel> channels = new ArrayList<>();
  /**
   * Channel to the Capable server.
   */
  private static ManagedChannel withCapabilities;
  /**
   * Channel to the Bare server, used to check the not-supported errors.
   */
  private static ManagedChannel without;

  @BeforeAll
  static void start() throws Exception {
    // Both servers start once for the whole class; serve records each server and channel for stop.
    withCapabilities = serve(capable);
    without = serve(new Bare());
  }

  @AfterAll
  static void stop() {
    // Channels close before servers; shutdownNow does not wait for calls still in flight.
    channels.forEach(ManagedChannel::shutdownNow);
    servers.forEach(Server::shutdownNow);
  }

  @Test
  void customFieldsAreExtractedAndSynced() throws Exception {
    var stub = CustomFieldsGrpc.newBlockingStub(withCapabilities);
    // ImmutableList.copyOf drains the blocking iterator, so the whole stream has been read before
    // anything is asserted.
    var values = ImmutableList.copyOf(stub.customFieldExtraction(
        CustomFieldExtractionRequest.newBuilder().setConfiguration(configuration("conf-value"))
            .addFilter(filter(SALES)).setIsIncludeFilter(false).build()));

    assertEquals(List.of(new CustomFieldValue(ORDERS, "owner", "ana").toProto(),
        new CustomFieldValue(CUSTOMER, "pii", "yes").toProto()),
        values.stream().map(r -> r.getCustomFieldValue()).toList());
    // received shows the configuration's key value, the schema list decoded from the filter
    // (catalog null because none was set) and the include flag false, proving each one reached the
    // datasource.
    assertEquals("conf-value [SchemaId(databaseCatalog=null, name=Name(original=sales))] false", capable.received);

    // A unary call, so it returns only after customFieldSync has set received.
    stub.customFieldSync(CustomFieldSyncRequest.newBuilder().setAuth(auth())
        .addUpdates(new CustomFieldValue(SALES, "steward", "bo").toProto()).build());
    assertEquals("bo [CustomFieldValue(objectId=SchemaId(databaseCatalog=null, name=Name(original=sales)), "
        + "fieldName=steward, value=bo)]", capable.received);
  }

  @Test
  void policiesAreExtractedAndSynced() throws Exception {
    var stub = PoliciesGrpc.newBlockingStub(withCapabilities);
    // The default request carries no configuration or filter; Capable's policyExtraction ignores
    // its inputs anyway.
    List<raltaro.sdk.policy.grpc.Policy> policies = ImmutableList.copyOf(
        stub.policyExtraction(PolicyExtractionRequest.getDefaultInstance())).stream().map(r -> r.getPolicy()).toList();

    assertEquals(List.of(new Policy("mask_pii", List.of(new PolicyObject(ORDERS, List.of(CUSTOMER)))).toProto()),
        policies);

    PolicyObject object = new PolicyObject(ORDERS, List.of(CUSTOMER));
    stub.policySync(PolicySyncRequest.newBuilder().setAuth(auth()).setApiId("mask_pii")
        .addSyncValues(object.toProto()).setRevoke(true).build());
    // The expected text is built from the object's own toString, so it does not depend on
    // PolicyObject's format; revoke arrives as true.
    assertEquals("bo mask_pii [" + object + "] true", capable.received);
  }

  @Test
  void directLineageIsExtracted() throws Exception {
    // A default request has no "broken" key value, so only the first edge is streamed.
    var edges = ImmutableList.copyOf(DirectLineageGrpc.newBlockingStub(withCapabilities)
        .directLineageExtraction(DirectLineageExtractionRequest.getDefaultInstance()));

    assertEquals(List.of(new LineageEdge(List.of(STAGING), ORDERS).toProto()),
        edges.stream().map(r -> r.getLineageEdge()).toList());
  }

  @Test
  void aDatasourceWithoutTheCapabilityEndsEachCallWithItsError() {
    var cf = CustomFieldsGrpc.newBlockingStub(without);
    var policy = PoliciesGrpc.newBlockingStub(without);
    var dl = DirectLineageGrpc.newBlockingStub(without);

    // Server-streaming calls return an iterator, and hasNext is what runs the call far enough to
    // throw the error status; the unary calls below throw directly.
    fails(SdkErrorCode.CUSTOM_FIELD_EXTRACTION_NOT_SUPPORTED,
        () -> cf.customFieldExtraction(CustomFieldExtractionRequest.getDefaultInstance()).hasNext());
    fails(SdkErrorCode.CUSTOM_FIELD_SYNC_NOT_SUPPORTED,
        () -> cf.customFieldSync(CustomFieldSyncRequest.getDefaultInstance()));
    fails(SdkErrorCode.POLICY_EXTRACTION_NOT_SUPPORTED,
        () -> policy.policyExtraction(PolicyExtractionRequest.getDefaultInstance()).hasNext());
    fails(SdkErrorCode.POLICY_SYNC_NOT_SUPPORTED, () -> policy.policySync(PolicySyncRequest.getDefaultInstance()));
    fails(SdkErrorCode.DIRECT_LINEAGE_EXTRACTION_NOT_SUPPORTED,
        () -> dl.directLineageExtraction(DirectLineageExtractionRequest.getDefaultInstance()).hasNext());
  }

  @Test
  void badRequestsAndDatasourceFailuresReachTheCaller() {
    var cf = CustomFieldsGrpc.newBlockingStub(withCapabilities);

    // A schema without a name, a sync without credentials, and an edge the datasource left without a source.
    fails(SdkErrorCode.MISSING_NAME, () -> cf.customFieldExtraction(CustomFieldExtractionRequest.newBuilder()
        .addFilter(FilterExtractionResponse.getDefaultInstance()).build()).hasNext());
    // The default sync request has no auth mechanism set, which is reported as
    // UNKNOWN_AUTHENTICATION_MECHANISM, the same code Auth.fromProto gives for an unset proto.
    fails(SdkErrorCode.UNKNOWN_AUTHENTICATION_MECHANISM,
        () -> cf.customFieldSync(CustomFieldSyncRequest.getDefaultInstance()));
    // Capable sends one valid edge before the edge without a source, so copyOf has to read past
    // the first element to reach the error status.
    fails(SdkErrorCode.MISSING_OBJECT_ID, () -> ImmutableList.copyOf(DirectLineageGrpc.newBlockingStub(
        withCapabilities).directLineageExtraction(DirectLineageExtractionRequest.newBuilder()
        .setConfiguration(configuration("broken")).build())));
  }

  /**
   * The code is matched through the status description, so two codes sharing one description could
   * not be told apart here.
   */
  private static void fails(SdkErrorCode code, Executable call) {
    StatusRuntimeException error = assertThrows(StatusRuntimeException.class, call);
    assertEquals(code.getDescription(), error.getStatus().getDescription());
  }

  private static ManagedChannel serve(Datasource<?> datasource) throws Exception {
    int port = TestDatabase.freePort();
    // Each server registers all three services over the same datasource, so the Bare server
    // answers every call, with the not-supported errors.
    servers.add(ServerBuilder.forPort(port).addService(new CustomFieldService(datasource))
        .addService(new PolicyService(datasource)).addService(new DirectLineageService(datasource)).build().start());
    // Plaintext, since the servers are built without TLS.
    ManagedChannel channel = ManagedChannelBuilder.forAddress("localhost", port).usePlaintext().build();
    channels.add(channel);
    return channel;
  }

  private static FilterExtractionResponse filter(SchemaId schema) throws Exception {
    return FilterExtractionResponse.newBuilder().setSchemaId(schema.toProto()).build();
  }

  /**
   * Sets only the text parameter "key", the one TestConfiguration declares, so Capable can read it
   * back with getString.
   */
  private static ProtobufConfiguration configuration(String value) {
    return ProtobufConfiguration.newBuilder()
        .putParameters("key", ParameterValue.newBuilder().setText(value).build()).build();
  }

  /**
   * A proto Auth with a Simple username "bo", which Capable's sync methods cast and read back.
   */
  private static raltaro.sdk.grpc.common.auth.Auth auth() {
    return raltaro.sdk.grpc.common.auth.Auth.newBuilder()
        .setSimple(raltaro.sdk.grpc.common.auth.Simple.newBuilder().setUsername("bo")).build();
  }

  static class TestConfiguration extends Configuration {
    /**
     * Declares the single text parameter "key"; its feature and group values are not checked by
     * these tests.
     */
    TestConfiguration() {
      addParameter(new TextParam("key", "Key", "A value the test reads back.", FeatureEnum.RDBMS_GENERAL, null, "G"));
    }
  }

  /**
   * Implements only Datasource, with both validate overloads accepting anything; served alone, it
   * exercises each capability's not-supported path.
   */
  static class Bare implements Datasource<TestConfiguration> {
    @Override
    public TestConfiguration createConfiguration() {
      return new TestConfiguration();
    }

    @Override
    public void validate(TestConfiguration configuration) {
    }

    @Override
    public void validate(TestConfiguration configuration, Auth auth) {
    }
  }

  /**
   * Streams fixed objects and keeps, as text, what its last call received.
   */
  static class Capable extends Bare implements CustomFieldExtraction<TestConfiguration>,
      CustomFieldSync<TestConfiguration>, PolicyExtraction<TestConfiguration>, PolicySync<TestConfiguration>,
      DirectLineageExtraction<TestConfiguration> {
    /**
     * Volatile because gRPC handler threads write it while the test thread reads it after the
     * blocking call returns.
     */
    volatile String received;

    @Override
    public void customFieldExtraction(TestConfiguration configuration, List<SchemaId> schemaIds,
        boolean isIncludeFilter, CustomFieldExtractionStream stream) throws ConnectorException {
      // Set before anything is streamed, so the record exists even if a later stream call fails.
      received = configuration.getString("key") + " " + schemaIds + " " + isIncludeFilter;
      stream.stream(new CustomFieldValue(ORDERS, "owner", "ana"));
      stream.stream(new CustomFieldValue(CUSTOMER, "pii", "yes"));
    }

    @Override
    public void customFieldSync(TestConfiguration configuration, Auth auth, List<CustomFieldValue> updates) {
      // Casts the mechanism to Simple, so a request carrying any other mechanism would throw
      // ClassCastException here.
      received = ((Simple) auth.getMechanism()).getUsername() + " " + updates;
    }

    @Override
    public void policyExtraction(TestConfiguration configuration, List<SchemaId> schemaIds,
        boolean isIncludeFilter, PolicyExtractionStream stream) throws ConnectorException {
      stream.stream(new Policy("mask_pii", List.of(new PolicyObject(ORDERS, List.of(CUSTOMER)))));
    }

    @Override
    public void policySync(TestConfiguration configuration, Auth auth, String apiId, List<PolicyObject> syncValues,
        boolean revoke) {
      received = ((Simple) auth.getMechanism()).getUsername() + " " + apiId + " " + syncValues + " " + revoke;
    }

    @Override
    public void directLineageExtraction(TestConfiguration configuration, List<SchemaId> schemaIds,
        boolean isIncludeFilter, DirectLineageExtractionStream stream) throws ConnectorException {
      stream.stream(new LineageEdge(List.of(STAGING), ORDERS));
      // The "broken" value adds an edge with an empty source list after a valid one; the stream
      // rejects it with MISSING_OBJECT_ID, as the last services test expects.
      if ("broken".equals(configuration.getString("key"))) {
        stream.stream(new LineageEdge(List.of(), ORDERS));
      }
    }
  }
}
