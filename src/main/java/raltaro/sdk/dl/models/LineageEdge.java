/*
 * Turns a list of source table ids and one target id into the gRPC LineageEdge, refusing a missing
 * target, a null or empty source list, and any null source. Lombok supplies getters, equality and
 * toString over both fields, and the list is stored as given.
 */
package raltaro.sdk.dl.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;
import raltaro.sdk.rdbms.mde.models.TableId;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Direct lineage into one target table: the source tables its data comes from. Both sides are
 * required.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class LineageEdge implements Streamable<raltaro.sdk.dl.grpc.LineageEdge> {
    private final List<TableId> sourceTableIds;
    private final TableId targetTableId;

    public LineageEdge(List<TableId> sourceTableIds, TableId targetTableId) {
        this.sourceTableIds = sourceTableIds;
        this.targetTableId = targetTableId;
    }

    @Override
    public raltaro.sdk.dl.grpc.LineageEdge toProto() throws ConversionException {
        // Checked before the builder is created, and an empty source list counts as missing, the
        // same as null.
        if (targetTableId == null || sourceTableIds == null || sourceTableIds.isEmpty()) {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        var builder = raltaro.sdk.dl.grpc.LineageEdge.newBuilder().setTargetTableId(targetTableId.toProto());
        // Sources are added in list order; a null partway through throws after the earlier ids
        // were converted, and the half-built message is dropped.
        for (TableId source : sourceTableIds) {
            if (source == null) {
                throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
            }
            builder.addSourceTableIds(source.toProto());
        }
        return builder.build();
    }
}
