/*
 * Pairs a table with the columns a policy covers and converts both ways between it and the
 * protobuf PolicyObject, handing the ids to TableId and ColumnId.
 */
package raltaro.sdk.policy.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * An object that a policy covers, and the columns of it that the policy covers.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class PolicyObject implements Streamable<raltaro.sdk.policy.grpc.PolicyObject> {
    private final TableId objectId;
    private final List<ColumnId> columnIds;

    public PolicyObject(TableId objectId, List<ColumnId> columnIds) {
        this.objectId = objectId;
        this.columnIds = columnIds;
    }

    @Override
    public raltaro.sdk.policy.grpc.PolicyObject toProto() throws ConversionException {
        if (objectId == null) {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        var builder = raltaro.sdk.policy.grpc.PolicyObject.newBuilder().setObjectId(objectId.toProto());
        // A null column list converts to an object with no column ids.
        if (columnIds != null) {
            for (ColumnId columnId : columnIds) {
                builder.addColumnIds(columnId.toProto());
            }
        }
        return builder.build();
    }

    public static PolicyObject fromProto(raltaro.sdk.policy.grpc.PolicyObject proto) throws ConversionException {
        // Presence of the message field is checked here, because an unset object id would
        // otherwise read as a default instance.
        if (!proto.hasObjectId()) {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        // The result always holds a non-null list, which is empty when the request names no
        // columns.
        List<ColumnId> columnIds = new ArrayList<>();
        for (raltaro.sdk.rdbms.grpc.mde.ColumnId columnId : proto.getColumnIdsList()) {
            columnIds.add(ColumnId.fromProto(columnId));
        }
        // Columns are converted before the table, so when both are invalid the column's error is
        // the one thrown.
        return new PolicyObject(TableId.fromProto(proto.getObjectId()), columnIds);
    }
}
