/*
 * Converts each streamed object to its message, picks the response field by the message's class,
 * checks the built response against the size limit, then hands it to the base stream's onNext. The
 * catalog flag and the size limit are fixed at construction and apply to every object streamed.
 */
package raltaro.sdk.rdbms.mde.streams;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.BlockingStream;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.rdbms.grpc.mde.Column;
import raltaro.sdk.rdbms.grpc.mde.DatabaseCatalog;
import raltaro.sdk.rdbms.grpc.mde.Function;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.Schema;
import raltaro.sdk.rdbms.grpc.mde.Table;

import com.google.protobuf.GeneratedMessageV3;

import io.grpc.stub.StreamObserver;

/**
 * Wraps each catalog, schema, table, column or function into a MetadataExtractionResponse and
 * sends it. It throws a StreamException for any other kind, for a catalog when the connector does
 * not support catalogs, and for a response at or past the message size; nothing is sent then.
 */
public class MetadataExtractionStream extends BlockingStream<MetadataExtractionResponse, Streamable<?>> {
    /**
     * False for a connector that has no catalog level; then every catalog streamed is rejected.
     */
    private final boolean supportsDatabaseCatalog;
    private final int messageSize;

    public MetadataExtractionStream(StreamObserver<MetadataExtractionResponse> responseObserver,
                                    boolean supportsDatabaseCatalog, int messageSize) {
        super(responseObserver);
        this.supportsDatabaseCatalog = supportsDatabaseCatalog;
        this.messageSize = messageSize;
    }

    @Override
    public void stream(Streamable<?> streamable) throws StreamException {
        MetadataExtractionResponse.Builder builder = MetadataExtractionResponse.newBuilder();
        // Converted before the kind is inspected, so a failing conversion throws first, even for a
        // kind the stream would reject.
        GeneratedMessageV3 message = streamable.toProto();

        if (message instanceof DatabaseCatalog) {
            // The flag is consulted only after conversion, so a catalog without an id reports
            // MISSING_OBJECT_ID instead of DATABASE_CATALOG_NOT_SUPPORTED.
            if (!supportsDatabaseCatalog) {
                throw new UnsupportedStreamableException(SdkErrorCode.DATABASE_CATALOG_NOT_SUPPORTED);
            }
            builder.setDatabaseCatalog((DatabaseCatalog) message);
        } else if (message instanceof Schema) {
            builder.setSchema((Schema) message);
        } else if (message instanceof Table) {
            builder.setTable((Table) message);
        } else if (message instanceof Column) {
            builder.setColumn((Column) message);
        } else if (message instanceof Function) {
            builder.setFunction((Function) message);
        } else {
            throw new UnsupportedStreamableException(SdkErrorCode.INVALID_EXTRACTION_TYPE);
        }

        MetadataExtractionResponse response = builder.build();
        // The size counted is that of the wrapped response, so it includes the wrapper's own
        // bytes; a response exactly messageSize long is rejected.
        if (response.getSerializedSize() >= messageSize) {
            throw new SizeExceededException(SdkErrorCode.MESSAGE_SIZE_EXCEEDED, streamable);
        }
        super.onNext(response);
    }
}
