/*
 * Holds a policy's API id and the objects it covers, and converts them to the protobuf Policy with
 * one objects entry per PolicyObject, in list order.
 */
package raltaro.sdk.policy.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A policy of the source, known by its API id, with the objects and columns it covers.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class Policy implements Streamable<raltaro.sdk.policy.grpc.Policy> {
    private final String apiId;
    private final List<PolicyObject> objects;

    public Policy(String apiId, List<PolicyObject> objects) {
        this.apiId = apiId;
        this.objects = objects;
    }

    @Override
    public raltaro.sdk.policy.grpc.Policy toProto() throws ConversionException {
        // Only a null id is refused, so an empty id passes.
        if (apiId == null) {
            throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
        }
        var builder = raltaro.sdk.policy.grpc.Policy.newBuilder().setApiId(apiId);
        // A null list gives a policy with no objects, and a failing object conversion aborts the
        // whole policy.
        if (objects != null) {
            for (PolicyObject object : objects) {
                builder.addObjects(object.toProto());
            }
        }
        return builder.build();
    }
}
