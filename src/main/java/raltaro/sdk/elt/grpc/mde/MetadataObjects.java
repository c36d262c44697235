package raltaro.sdk.elt.grpc.mde;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class MetadataObjects {

    static final Descriptors.Descriptor internal_static_elt_elt_objects_EltTableMetadata_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_elt_elt_objects_EltTableMetadata_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_elt_elt_objects_EltColumnMetadata_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_elt_elt_objects_EltColumnMetadata_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    private MetadataObjects() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u0015elt/elt_objects.proto\u0012\u000felt.elt_objects\u001a\u0017rdbms/mde_objects.proto\"b\n\u0010EltTableMetadata\u0012+\n\u0007tableId\u0018\u0001 \u0001(\u000b2\u001a.rdbms.mde_objects.TableId\u0012\u0013\n\u000bdescription\u0018\u0002 \u0001(\t\u0012\f\n\u0004code\u0018\u0003 \u0001(\t\"W\n\u0011EltColumnMetadata\u0012-\n\bcolumnId\u0018\u0001 \u0001(\u000b2\u001b.rdbms.mde_objects.ColumnId\u0012\u0013\n\u000bdescription\u0018\u0002 \u0001(\tB-\n\u0018alation.sdk.elt.grpc.mdeB\u000fMetadataObjectsP\u0001b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{raltaro.sdk.rdbms.grpc.mde.MetadataObjects.getDescriptor()});

        internal_static_elt_elt_objects_EltTableMetadata_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_elt_elt_objects_EltTableMetadata_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_elt_elt_objects_EltTableMetadata_descriptor,
                new String[]{"TableId", "Description", "Code",});
        internal_static_elt_elt_objects_EltColumnMetadata_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_elt_elt_objects_EltColumnMetadata_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_elt_elt_objects_EltColumnMetadata_descriptor,
                new String[]{"ColumnId", "Description"});
        raltaro.sdk.rdbms.grpc.mde.MetadataObjects.getDescriptor();
    }
}
