/*
 * Holds one custom field value and converts it to and from its gRPC message. The public
 * constructors accept only a SchemaId, TableId or ColumnId and share a private one, so the object
 * id is always one of these three. toProto picks the message's id field by the id's runtime type,
 * and fromProto picks the constructor by which id the message carries.
 */
package raltaro.sdk.cf.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.TableId;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The value of one custom field on one schema, table or column: what custom field extraction
 * streams and what custom field sync writes back.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class CustomFieldValue implements Streamable<raltaro.sdk.cf.grpc.CustomFieldValue> {
    /**
     * A {@link SchemaId}, {@link TableId} or {@link ColumnId}.
     */
    private final Streamable<?> objectId;
    private final String fieldName;
    private final String value;

    public CustomFieldValue(SchemaId schemaId, String fieldName, String value) {
        this((Streamable<?>) schemaId, fieldName, value);
    }

    public CustomFieldValue(TableId tableId, String fieldName, String value) {
        this((Streamable<?>) tableId, fieldName, value);
    }

    public CustomFieldValue(ColumnId columnId, String fieldName, String value) {
        this((Streamable<?>) columnId, fieldName, value);
    }

    /**
     * Stores the arguments as given without checking them, so a null id or name surfaces only when
     * toProto runs.
     */
    private CustomFieldValue(Streamable<?> objectId, String fieldName, String value) {
        this.objectId = objectId;
        this.fieldName = fieldName;
        this.value = value;
    }

    @Override
    public raltaro.sdk.cf.grpc.CustomFieldValue toProto() throws ConversionException {
        var builder = raltaro.sdk.cf.grpc.CustomFieldValue.newBuilder();
        // A null objectId fails every instanceof test and ends in MISSING_OBJECT_ID.
        if (objectId instanceof SchemaId) {
            builder.setSchemaId(((SchemaId) objectId).toProto());
        } else if (objectId instanceof TableId) {
            builder.setTableId(((TableId) objectId).toProto());
        } else if (objectId instanceof ColumnId) {
            builder.setColumnId(((ColumnId) objectId).toProto());
        } else {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        if (fieldName == null) {
            throw new ConversionException(SdkErrorCode.MISSING_NAME);
        }
        builder.setFieldName(fieldName);
        // A null value leaves the field unset, since protobuf setters reject null. fromProto then
        // reads it back as the empty string, so null does not survive a round trip.
        if (value != null) {
            builder.setValue(value);
        }
        return builder.build();
    }

    public static CustomFieldValue fromProto(raltaro.sdk.cf.grpc.CustomFieldValue proto) throws ConversionException {
        // The name is checked before the id, so a message lacking both reports MISSING_NAME.
        if (proto.getFieldName().isEmpty()) {
            throw new ConversionException(SdkErrorCode.MISSING_NAME);
        }
        switch (proto.getObjectIdCase()) {
            case SCHEMAID:
                return new CustomFieldValue(SchemaId.fromProto(proto.getSchemaId()), proto.getFieldName(), proto.getValue());
            case TABLEID:
                return new CustomFieldValue(TableId.fromProto(proto.getTableId()), proto.getFieldName(), proto.getValue());
            case COLUMNID:
                return new CustomFieldValue(ColumnId.fromProto(proto.getColumnId()), proto.getFieldName(), proto.getValue());
            // Reached when the message carries none of the three ids.
            default:
                throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
    }
}
