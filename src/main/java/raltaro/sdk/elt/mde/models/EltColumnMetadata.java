/*
 * Holds one column's identifier and description as a message for the metadata extraction stream,
 * and converts it into the generated protobuf EltColumnMetadata.
 */
package raltaro.sdk.elt.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.elt.mde.streams.MetadataExtractionMessage;
import raltaro.sdk.rdbms.mde.models.ColumnId;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

@EqualsAndHashCode
@ToString
public final class EltColumnMetadata implements MetadataExtractionMessage<raltaro.sdk.elt.grpc.mde.EltColumnMetadata> {
    @Getter
    protected ColumnId columnId;

    @Getter
    @Setter
    protected String description;

    public EltColumnMetadata(ColumnId columnId, String description) {
        this.columnId = columnId;
        this.description = description;
    }

    @Override
    public raltaro.sdk.elt.grpc.mde.EltColumnMetadata toProto() throws ConversionException {
        var builder = raltaro.sdk.elt.grpc.mde.EltColumnMetadata.newBuilder();

        // Both fields are required: a null columnId aborts conversion with MISSING_OBJECT_ID.
        if (columnId != null) {
            builder.setColumnId(columnId.toProto());
        } else {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        
        // isBlank treats null, "" and whitespace-only text such as "  " as missing, so those
        // descriptions raise MISSING_ELT_COLUMN_DESCRIPTION.
        if (!StringUtils.isBlank(description)) {
            builder.setDescription(description);
        } else {
            throw new ConversionException(SdkErrorCode.MISSING_ELT_COLUMN_DESCRIPTION);
        }

        return builder.build();
    }
}
