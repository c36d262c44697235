/*
 * Tests the query streaming parts in isolation. QueryResponseStream buffers objects and sends them
 * in batches by size, reporting bytes to a collector callback. GarbageCollector starts a run once
 * the added bytes pass its threshold and starts only one run at a time. A last test checks how
 * protobuf merges a Date into a RowData builder.
 */
package raltaro.sdk.rdbms.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.grpc.query.QueryResultObject;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.jvm.GarbageCollectionRuntime;
import raltaro.sdk.rdbms.query.jvm.GarbageCollector;
import raltaro.sdk.rdbms.query.models.EndOfMetadata;
import raltaro.sdk.rdbms.query.models.Int32;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.QueryResponseStream;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import com.google.protobuf.Timestamp;

import io.grpc.stub.StreamObserver;

import java.time.Clock;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class QueryStreamingTest {

  @Test
  void responseStreamFlushesAtItsThresholdAndReportsEveryObjectToTheCollector() throws Exception {
    List<QueryResponse> sent = new ArrayList<>();
    AtomicLong counted = new AtomicLong();
    StreamObserver<QueryResponse> observer = new StreamObserver<>() {
      public void onNext(QueryResponse value) {
        sent.add(value);
      }

      public void onError(Throwable t) { }

      public void onCompleted() { }
    };
    // The collector callback adds each reported size to counted, and 16 is the byte threshold for
    // sending a batch.
    QueryResponseStream stream = new QueryResponseStream(observer, counted::addAndGet, 16);

    // Alone past the threshold on an empty buffer: sent at once.
    stream.stream(new Projection("a long column name", 1L, "text", Projection.DataType.STRING, "label"));
    assertEquals(1, sent.size());
    stream.stream(new EndOfMetadata());
    // Closing the row stream adds the endOfRow object to the buffer after Int32(1).
    try (CloseableStream<RowDataMessage> row = stream.RowDataStream()) {
      row.stream(new Int32(1));
    }
    // 2 + 6 + 2 bytes are buffered; these 6 more reach 16, so the buffer goes first.
    stream.stream(new Int32(2));
    assertEquals(2, sent.size());
    // Closing sends the buffered Int32(2) as the third response.
    stream.close();

    List<List<QueryResultObject.ObjectCase>> kinds = sent.stream()
        .map(r -> r.getQueryResult().getObjectsList().stream().map(QueryResultObject::getObjectCase)
            .collect(Collectors.toList()))
        .collect(Collectors.toList());
    assertEquals(List.of(List.of(QueryResultObject.ObjectCase.DATA),
        List.of(QueryResultObject.ObjectCase.ENDOFMETADATA, QueryResultObject.ObjectCase.DATA,
            QueryResultObject.ObjectCase.ENDOFROW),
        List.of(QueryResultObject.ObjectCase.DATA)), kinds);
    // The collector was told exactly the serialized sizes of all objects sent, summed over every
    // response.
    assertEquals(sent.stream().flatMap(r -> r.getQueryResult().getObjectsList().stream())
        .mapToLong(QueryResultObject::getSerializedSize).sum(), counted.get());
  }

  @Test
  void garbageCollectorTriggersPastItsThresholdOneRunAtATime() throws Exception {
    List<Runnable> runs = new ArrayList<>();
    // runs::add records each run the collector starts without running it, so the test decides when
    // a run finishes; the threshold is 100.
    GarbageCollector collector = new GarbageCollector(Clock.systemUTC(), 100, runs::add);

    // 100 bytes only reach the threshold, so no run starts; the 1 added next takes the total past
    // it.
    collector.add(100);
    assertEquals(0, runs.size());
    collector.add(1);
    assertEquals(1, runs.size());
    // A run is already underway, so 500 more bytes start nothing.
    collector.add(500);
    assertEquals(1, runs.size());
    // Finishing the recorded run clears the running state.
    runs.get(0).run();
    assertFalse(collector.isRunning());
    // The bytes added during the run count toward the next one.
    collector.add(1);
    assertEquals(2, runs.size());

    CompletableFuture<Thread> callback = new CompletableFuture<>();
    // GarbageCollectionRuntime calls back on a different thread than the caller, and the wait is
    // capped at 5 s.
    new GarbageCollectionRuntime().collect(() -> callback.complete(Thread.currentThread()));
    assertNotEquals(Thread.currentThread(), callback.get(5, TimeUnit.SECONDS));
  }

  @Test
  void rowDataMergesADateIntoTheDateItsBuilderHolds() {
    // The date starts with a 60 minute offset, and getDateBuilder turns the field into a builder.
    RowData.Builder row = RowData.newBuilder().setDate(
        raltaro.sdk.rdbms.grpc.query.Date.newBuilder().setTimezoneOffsetMinutes(60));
    row.getDateBuilder();
    // Protobuf merges message fields, so the incoming timestamp is merged in and the offset
    // already held is kept.
    row.mergeFrom(RowData.newBuilder().setDate(raltaro.sdk.rdbms.grpc.query.Date.newBuilder()
        .setTimestamp(Timestamp.newBuilder().setSeconds(5))).build());
    assertEquals("5 60", row.getDate().getTimestamp().getSeconds() + " " + row.getDate().getTimezoneOffsetMinutes());
  }
}
