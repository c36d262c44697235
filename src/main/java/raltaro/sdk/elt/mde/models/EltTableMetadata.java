/*
 * Converts a table id with an optional description and view code into the gRPC EltTableMetadata,
 * and serves in metadata extraction as a MetadataExtractionMessage. The description and code have
 * setters and can change after construction; the id has none. Equality and toString come from
 * Lombok over all three fields.
 */
package raltaro.sdk.elt.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.elt.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.rdbms.mde.models.TableId;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The description of a table and, for a view, the code that defines it. Only the id is required.
 */
@EqualsAndHashCode
@ToString
public final class EltTableMetadata implements MetadataExtractionMessage<raltaro.sdk.elt.grpc.mde.EltTableMetadata> {
    @Getter
    protected TableId tableId;

    @Getter
    @Setter
    protected String description;

    @Getter
    @Setter
    protected String code;

    public EltTableMetadata(TableId tableId, String description, String code) {
        this.tableId = tableId;
        this.description = description;
        this.code = code;
    }

    @Override
    public raltaro.sdk.elt.grpc.mde.EltTableMetadata toProto() throws ConversionException {
        var builder = raltaro.sdk.elt.grpc.mde.EltTableMetadata.newBuilder();
        // A missing id throws ConversionException before any field is set on the builder.
        if (tableId == null) {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        builder.setTableId(tableId.toProto());
        // Null optional fields are skipped because protobuf setters reject null; an unset string
        // reads back as empty on the other side.
        if (description != null) {
            builder.setDescription(description);
        }
        if (code != null) {
            builder.setCode(code);
        }
        return builder.build();
    }
}
