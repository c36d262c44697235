package raltaro.sdk.fs.grpc.profiling;

import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.ProtobufConfigurationOrBuilder;
import raltaro.sdk.grpc.common.auth.Auth;
import raltaro.sdk.grpc.common.auth.AuthOrBuilder;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view of one profiling call: shared configuration and auth, plus one ProfileRequest per
 * item to profile. Under proto3, hasConfiguration and hasAuth tell an unset message from one set
 * to defaults. The getters return a default instance rather than null when unset, and an absent
 * profileRequests list reads as empty.
 */
public interface FileProfilingRequestOrBuilder extends
        // @@protoc_insertion_point(interface_extends:fs.profiling.FileProfilingRequest)
        MessageOrBuilder {

    /**
     * <code>.common.ProtobufConfiguration configuration = 1;</code>
     */
    boolean hasConfiguration();

    /**
     * <code>.common.ProtobufConfiguration configuration = 1;</code>
     */
    ProtobufConfiguration getConfiguration();

    /**
     * <code>.common.ProtobufConfiguration configuration = 1;</code>
     */
    ProtobufConfigurationOrBuilder getConfigurationOrBuilder();

    /**
     * <code>repeated .fs.profiling.ProfileRequest profileRequests = 2;</code>
     */
    List<ProfileRequest>
    getProfileRequestsList();

    /**
     * <code>repeated .fs.profiling.ProfileRequest profileRequests = 2;</code>
     */
    ProfileRequest getProfileRequests(int index);

    /**
     * <code>repeated .fs.profiling.ProfileRequest profileRequests = 2;</code>
     */
    int getProfileRequestsCount();

    /**
     * <code>repeated .fs.profiling.ProfileRequest profileRequests = 2;</code>
     */
    List<? extends ProfileRequestOrBuilder>
    getProfileRequestsOrBuilderList();

    /**
     * <code>repeated .fs.profiling.ProfileRequest profileRequests = 2;</code>
     */
    ProfileRequestOrBuilder getProfileRequestsOrBuilder(
            int index);

    /**
     * <code>.auth.Auth auth = 3;</code>
     *
     * @return Whether the auth field is set.
     */
    boolean hasAuth();

    /**
     * <code>.auth.Auth auth = 3;</code>
     *
     * @return The auth.
     */
    Auth getAuth();

    /**
     * <code>.auth.Auth auth = 3;</code>
     */
    AuthOrBuilder getAuthOrBuilder();
}
