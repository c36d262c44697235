/*
 * Turns query service messages into QueryResponse protobufs and sends them through the inherited
 * onNext, batching result pieces by size. stream dispatches each message by its interface type;
 * metadata, row data and result-set delimiters each become one QueryResultObject, which push
 * appends to a shared QueryResult until the byte threshold is reached. Whole QueryResponse
 * messages skip the batch and go out at once. The builder fields are reused across calls, so
 * stream is synchronized and close must run to send the last partial batch.
 */
package raltaro.sdk.rdbms.query.stream;

import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.CloseableStream;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.rdbms.grpc.query.Metadata;
import raltaro.sdk.rdbms.grpc.query.Projection;
import raltaro.sdk.rdbms.grpc.query.QueryResponse;
import raltaro.sdk.rdbms.grpc.query.QueryResult;
import raltaro.sdk.rdbms.grpc.query.QueryResultObject;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.grpc.query.StreamData;
import raltaro.sdk.rdbms.grpc.query.StreamDelimiter;
import raltaro.sdk.rdbms.query.jvm.AuxiliaryGarbageCollector;
import raltaro.sdk.rdbms.query.models.BeginResult;
import raltaro.sdk.rdbms.query.models.EndOfMetadata;
import raltaro.sdk.rdbms.query.models.EndOfResult;
import raltaro.sdk.rdbms.query.models.EndOfRow;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

public class QueryResponseStream extends BlockingStream<QueryResponse, QueryServiceMessage> implements QueryServiceStream {
    /**
     * flush resets the response and result builders; push and clear reset the per-object ones.
     */
    QueryResponse.Builder queryResponseBuilder = QueryResponse.newBuilder();
    QueryResult.Builder queryResultBuilder = QueryResult.newBuilder();
    QueryResultObject.Builder queryResultObjBuilder = QueryResultObject.newBuilder();
    StreamData.Builder streamDataBuilder = StreamData.newBuilder();
    Metadata.Builder metadataBuilder = Metadata.newBuilder();
    private final AuxiliaryGarbageCollector gc;
    /**
     * Sum of the serialized sizes of objects added to queryResultBuilder since the last flush.
     */
    private int currentBytes = 0;
    /**
     * 3 MiB, 3145728 bytes, unless the three-argument constructor supplies another value.
     */
    private int flushThresholdBytes = 3 * 1024 * 1024; // default

    /**
     * @param responseObserver StreamObserver interface, used for streaming responses to caller.
     * @param gc instance of AuxiliaryGarbageCollector.
     */
    public QueryResponseStream(final StreamObserver responseObserver, final AuxiliaryGarbageCollector gc) {
        super(responseObserver);
        this.gc = gc;
    }

    public QueryResponseStream(final StreamObserver streamObserver, final AuxiliaryGarbageCollector gc, final int flushThresholdBytes) {
        super(streamObserver);
        this.gc = gc;
        this.flushThresholdBytes = flushThresholdBytes;
    }

    @Override
    public CloseableStream<ResultSetMessage> ResultSetStream() throws StreamException {
        return new ResultSetStream(this);
    }

    @Override
    public CloseableStream<MetaDataMessage> MetaDataStream() {
        return new MetaDataStream(this);
    }

    @Override
    public CloseableStream<RowDataMessage> RowDataStream() {
        return new RowDataStream(this);
    }

    /**
     * flush sends the current message off.
     * Attributes currentBytes, queryResponseBuilder, queryResultBuilder are reset as a convenience.
     */
    private void flush() {
        // The result builder is attached to the response before building, so each message carries
        // every object batched since the previous flush.
        onNext(queryResponseBuilder.setQueryResult(queryResultBuilder).build());
        queryResponseBuilder.clear();
        queryResultBuilder.clear();
        this.currentBytes = 0;
    }

    /**
     * push() pushes a single QueryResultObject onto QueryResult.
     *
     * If the user has specified a large value for flushThresholdBytes (defaults to 3MB),
     * then many QueryResultObjects will be merged into a single QueryResult object. When this message is sent off,
     * QueryResultObjects are guaranteed to be in the correct order.
     *
     */
    private void push() {
        QueryResultObject object = queryResultObjBuilder.build();
        queryResultObjBuilder.clear();

        int sizeof = object.getSerializedSize();
        // Every object's size is reported to the collector, whether or not it triggers a flush.
        gc.add(sizeof);
        // With the default 3145728-byte threshold, 2097152 bytes waiting and a 1572864-byte
        // object, the sum 3670016 reaches the threshold, so the waiting batch is sent and the
        // object starts a new one with currentBytes 1572864; an exact match also flushes because
        // the test is >=.
        if (currentBytes + sizeof >= this.flushThresholdBytes) {
            // With nothing waiting, flushing first would send an empty result, so the object is
            // added and sent in one message, leaving currentBytes at 0.
            if (currentBytes == 0) {
                // an object that alone reaches the threshold is sent on its own
                queryResultBuilder.addObjects(object);
                this.flush();
                return;
            }
            this.flush();
        }
        currentBytes += sizeof;
        queryResultBuilder.addObjects(object);
    }

    /**
     * close() flushes the final message if there is one left
     */
    @Override
    public void close() throws Exception {
        // The decision rests on currentBytes rather than on the builder's contents, so only a
        // batch with a positive total is sent.
        if (this.currentBytes > 0) {
            this.flush();
        }
    }

    /**
     * Resets the per-object builders after metadata and row data; result-set delimiters never set
     * streamDataBuilder, so streamResultSet goes without this step.
     */
    private void clear() {
        streamDataBuilder.clear();
        queryResultObjBuilder.clear();
    }

    private void streamMetaData(MetaDataMessage message) throws StreamException {
        GeneratedMessageV3 proto = message.toProto();
        if (proto instanceof Projection) {
            // A bare Projection is wrapped in metadataBuilder before going into StreamData, while
            // a full Metadata is used as it is.
            queryResultObjBuilder.setData(streamDataBuilder.setMetadata(metadataBuilder.setProjection((Projection) proto)));
        } else if (proto instanceof Metadata) {
            queryResultObjBuilder.setData(streamDataBuilder.setMetadata((Metadata) proto));
        } else if (proto instanceof StreamDelimiter) {
            // A StreamDelimiter is accepted here only when it comes from an EndOfMetadata message.
            if (message instanceof EndOfMetadata) {
                queryResultObjBuilder.setEndOfMetadata((StreamDelimiter) proto);
            } else {
                throw new UnsupportedStreamableException("Unable to stream object");
            }
        } else {
            throw new UnsupportedStreamableException("Unable to stream object");
        }
        this.push();
        this.clear();
    }

    private void streamQueryResponse(QueryResponseMessage message) throws StreamException {
        GeneratedMessageV3 proto = message.toProto();
        if (proto instanceof QueryResponse) {
            // Sent at once and not added to the batch, so objects already waiting in
            // queryResultBuilder are not flushed ahead of it.
            onNext((QueryResponse) proto);
        } else {
            throw new UnsupportedStreamableException("Unable to stream object");
        }
    }

    private void streamResultSet(ResultSetMessage message) throws StreamException {
        GeneratedMessageV3 proto = message.toProto();
        if (!(proto instanceof StreamDelimiter)) {
            throw new UnsupportedStreamableException("Unable to stream object");
        }

        // Dispatch is on the message class, since both delimiter kinds produce the same
        // StreamDelimiter proto type.
        if (message instanceof BeginResult) {
            queryResultObjBuilder.setBeginResultSet((StreamDelimiter) proto);
        } else if (message instanceof EndOfResult) {
            queryResultObjBuilder.setEndOfResultSet((StreamDelimiter) proto);
        } else {
            throw new UnsupportedStreamableException("Unable to stream unrecognized stream delimiter");
        }
        this.push();
    }

    private void streamRowData(RowDataMessage message) throws StreamException {
        GeneratedMessageV3 proto = message.toProto();
        if (proto instanceof RowData) {
            queryResultObjBuilder.setData(streamDataBuilder.setRowData((RowData) proto));
        } else if (proto instanceof StreamDelimiter) {
            if (message instanceof EndOfRow) {
                queryResultObjBuilder.setEndOfRow((StreamDelimiter) proto);
            } else {
                throw new UnsupportedStreamableException("Unable to stream object");
            }
        } else {
            throw new UnsupportedStreamableException("Unable to stream object");
        }
        this.push();
        this.clear();
    }

    @Override
    public synchronized void stream(QueryServiceMessage streamable) throws StreamException {
        if (streamable instanceof QueryResponseMessage) {
            this.streamQueryResponse((QueryResponseMessage) streamable);
        } else if (streamable instanceof ResultSetMessage) {
            this.streamResultSet((ResultSetMessage) streamable);
        } else if (streamable instanceof MetaDataMessage) {
            this.streamMetaData((MetaDataMessage) streamable);
        } else if (streamable instanceof RowDataMessage) {
            this.streamRowData((RowDataMessage) streamable);
        } else {
            throw new UnsupportedStreamableException("Unable to stream object");
        }
    }
}
