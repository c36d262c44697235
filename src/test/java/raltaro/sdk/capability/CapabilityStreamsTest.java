/*
 * Checks the query log date parser and the per-capability response streams without any gRPC
 * transport. Each stream writes to a StreamObserver that collects sent messages in a list, and any
 * onError call fails the test. check runs one stream type three times over a shared list: a normal
 * send, a send with the limit set to exactly the first message's serialized size, and a send of a
 * Streamable kind the stream does not carry.
 */
package raltaro.sdk.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import raltaro.sdk.cf.mde.streams.CustomFieldExtractionStream;
import raltaro.sdk.cf.models.CustomFieldValue;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.dl.mde.streams.DirectLineageExtractionStream;
import raltaro.sdk.dl.models.LineageEdge;
import raltaro.sdk.policy.mde.streams.PolicyExtractionStream;
import raltaro.sdk.policy.models.Policy;
import raltaro.sdk.rdbms.grpc.qle.Response;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.TableId;
import raltaro.sdk.rdbms.qe.customdb.QueryExtractionUtils;
import raltaro.sdk.rdbms.qe.models.QueryLog;
import raltaro.sdk.rdbms.qe.stream.QueryExtractionStream;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;

class CapabilityStreamsTest {
  private static final TableId TABLE = new TableId(new Name("sales"), new Name("orders"));

  @Test
  void getDateReadsBothFormatsAndRefusesAnyOther() throws Exception {
    // 05:30 IST is midnight UTC, so the zone suffix is applied, with IST taken as five and a half
    // hours ahead of UTC.
    assertEquals(Instant.parse("2020-01-01T00:00:00Z"),
        QueryExtractionUtils.getDate("2020-01-01 05:30:00.000 IST").toInstant());
    // The milliseconds survive: .250 becomes 250 ms past the instant.
    assertEquals(Instant.parse("2020-01-01T05:30:00.250Z"),
        QueryExtractionUtils.getDate("2020-01-01 05:30:00.250 UTC").toInstant());
    // A date with no time is read as midnight UTC.
    assertEquals(Instant.parse("2020-01-02T00:00:00Z"), QueryExtractionUtils.getDate("2020-01-02").toInstant());

    // Rejected in turn are missing seconds, an impossible day (strict parsing, with no rollover
    // into March), trailing text and an empty string.
    for (String bad : new String[] {"2020-01-01 05:30", "2020-02-30", "2020-01-01 05:30:00.000 IST x", ""}) {
      ConnectorException error = assertThrows(ConnectorException.class, () -> QueryExtractionUtils.getDate(bad));
      assertEquals(SdkErrorCode.UNSUPPORTED_DATE_FORMAT, error.getErrorCode());
    }
  }

  @Test
  void queryLogStreamsWithItsStartTime() throws Exception {
    List<Response> sent = new ArrayList<>();
    // 1000 is the message size limit, far above what one small query log needs.
    new QueryExtractionStream(collect(sent), 1000).stream(
        new QueryLog("SELECT 1", "ana", QueryExtractionUtils.getDate("2020-01-01"), null));

    assertEquals("SELECT 1", sent.get(0).getQueryLog().getQueryText());
    // 1577836800 is the epoch second of 2020-01-01T00:00:00Z, the instant getDate returned for the
    // date alone.
    assertEquals(1577836800L, sent.get(0).getQueryLog().getStartTime().getSeconds());
  }

  /**
   * Each stream takes the kind it carries, refuses a response that reaches the message size and
   * refuses any other kind, sending nothing for a refused one.
   */
  @Test
  void eachStreamRefusesAnOversizedMessageAndAKindItDoesNotCarry() throws Exception {
    check(QueryExtractionStream::new, new QueryLog("SELECT 1", null, null, null));
    check(CustomFieldExtractionStream::new, new CustomFieldValue(TABLE, "owner", "ana"));
    check(PolicyExtractionStream::new, new Policy("mask_pii", List.of()));
    check(DirectLineageExtractionStream::new, new LineageEdge(List.of(TABLE), TABLE));
  }

  private static <R extends GeneratedMessageV3> void check(
      BiFunction<StreamObserver<R>, Integer, Stream<Streamable<?>>> streamOf, Streamable<?> carried)
      throws Exception {
    List<R> sent = new ArrayList<>();
    // Integer.MAX_VALUE lifts the size limit, so this send must succeed and gives the reference
    // size.
    streamOf.apply(collect(sent), Integer.MAX_VALUE).stream(carried);
    assertEquals(1, sent.size());

    int size = sent.get(0).getSerializedSize();
    // A limit equal to the message's size is refused, so a message must be strictly smaller than
    // the limit.
    assertThrows(SizeExceededException.class, () -> streamOf.apply(collect(sent), size).stream(carried));
    assertThrows(UnsupportedStreamableException.class,
        () -> streamOf.apply(collect(sent), Integer.MAX_VALUE).stream(new Name("other")));
    // Still one message: neither refused send added anything to the list.
    assertEquals(1, sent.size());
  }

  /**
   * onError rethrows as AssertionError, so a stream that reports an error fails the test instead
   * of passing silently.
   */
  private static <R> StreamObserver<R> collect(List<R> sent) {
    return new StreamObserver<>() {
      @Override
      public void onNext(R value) {
        sent.add(value);
      }

      @Override
      public void onError(Throwable t) {
        throw new AssertionError(t);
      }

      @Override
      public void onCompleted() {
      }
    };
  }
}
