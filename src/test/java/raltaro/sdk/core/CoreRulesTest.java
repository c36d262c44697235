/*
 * Covers three core rules with plain objects. Auth.fromProto maps each proto auth case to a
 * mechanism and rejects an unset one. Datasource.validate, given a VerifyRequest, dispatches to
 * one of two overloads depending on whether the request carries auth. An ELT metadata stream
 * refuses a message whose serialized size equals its limit but accepts it when the limit is one
 * byte larger.
 */
package raltaro.sdk.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.error.ConnectorRuntimeException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.core.request.auth.Type;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.elt.grpc.EltMetadataExtractionResponse;
import raltaro.sdk.elt.mde.models.EltTableMetadata;
import raltaro.sdk.elt.mde.streams.MetadataExtractionStream;
import raltaro.sdk.grpc.common.auth.AwsBasic;
import raltaro.sdk.grpc.common.auth.AwsSession;
import raltaro.sdk.grpc.common.auth.None;
import raltaro.sdk.grpc.common.auth.OAuth;
import raltaro.sdk.grpc.common.auth.OAuthRefresh;
import raltaro.sdk.grpc.common.auth.Simple;
import raltaro.sdk.grpc.common.verify.Request;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.TableId;
import raltaro.sdk.rdbms.mde.requests.VerifyRequest;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoreRulesTest {

  @Test
  void authFromProtoBuildsTheMechanismItCarries() {
    var auth = raltaro.sdk.grpc.common.auth.Auth.newBuilder();
    assertEquals(Type.NONE, Auth.fromProto(auth.setNone(None.getDefaultInstance()).build()).getMechanism().type());
    assertEquals(Type.SIMPLE, Auth.fromProto(auth.setSimple(Simple.newBuilder().setUsername("u")).build())
        .getMechanism().type());
    assertEquals(Type.OAUTH, Auth.fromProto(auth.setOauth(OAuth.getDefaultInstance()).build()).getMechanism().type());
    assertEquals(Type.OAUTH_REFRESH, Auth.fromProto(auth.setOauthRefresh(OAuthRefresh.getDefaultInstance()).build())
        .getMechanism().type());
    // AwsBasic is checked through its access key rather than its type, showing the proto field is
    // carried into the mechanism.
    assertEquals("key", ((raltaro.sdk.core.request.auth.AwsBasic) Auth.fromProto(
        auth.setAwsBasic(AwsBasic.newBuilder().setAccessKey("key")).build()).getMechanism()).getAccessKey());
    assertEquals(Type.AWS_SESSION, Auth.fromProto(auth.setAwsSession(AwsSession.getDefaultInstance()).build())
        .getMechanism().type());

    // A default proto Auth has no mechanism set; fromProto rejects it with an unchecked
    // ConnectorRuntimeException.
    ConnectorRuntimeException unset = assertThrows(ConnectorRuntimeException.class,
        () -> Auth.fromProto(raltaro.sdk.grpc.common.auth.Auth.getDefaultInstance()));
    assertEquals(SdkErrorCode.UNKNOWN_AUTHENTICATION_MECHANISM, unset.getErrorCode());
  }

  @Test
  void validateTakesTheOverloadByAuth() throws Exception {
    List<String> calls = new ArrayList<>();
    Datasource<Configuration> datasource = new Datasource<>() {
      @Override
      public Configuration createConfiguration() {
        // An empty anonymous Configuration suffices because neither validate overload reads it.
        return new Configuration() { };
      }

      @Override
      public void validate(Configuration configuration) {
        calls.add("configuration");
      }

      @Override
      public void validate(Configuration configuration, Auth auth) {
        calls.add("auth " + auth.getMechanism().type());
      }
    };
    // A Simple with an empty username still counts as auth and selects the two-argument overload.
    Request withAuth = Request.newBuilder().setAuth(raltaro.sdk.grpc.common.auth.Auth.newBuilder()
        .setSimple(Simple.getDefaultInstance())).build();

    // The default Request has no auth and must reach the one-argument overload; the order of
    // recorded calls shows which request hit which overload.
    datasource.validate(VerifyRequest.fromProto(Request.getDefaultInstance(), datasource.createConfiguration()));
    datasource.validate(VerifyRequest.fromProto(withAuth, datasource.createConfiguration()));

    assertEquals(List.of("configuration", "auth SIMPLE"), calls);
  }

  @Test
  void aMessageAtTheMessageSizeIsRefused() throws Exception {
    EltTableMetadata table = new EltTableMetadata(new TableId(new Name("s"), new Name("t")), "d", null);
    // The size of the response wrapping this table; assertThrows below shows the stream refuses a
    // limit equal to it.
    int size = EltMetadataExtractionResponse.newBuilder().setTableMetadata(table.toProto()).build().getSerializedSize();
    List<EltMetadataExtractionResponse> sent = new ArrayList<>();
    StreamObserver<EltMetadataExtractionResponse> observer = new StreamObserver<>() {
      @Override
      public void onNext(EltMetadataExtractionResponse value) {
        sent.add(value);
      }

      @Override
      public void onError(Throwable t) {
      }

      @Override
      public void onCompleted() {
      }
    };

    assertThrows(SizeExceededException.class, () -> new MetadataExtractionStream(observer, size).stream(table));
    // One byte more is accepted; the list ends with a single message, so the refused send added
    // nothing.
    new MetadataExtractionStream(observer, size + 1).stream(table);
    assertEquals(1, sent.size());
  }
}
