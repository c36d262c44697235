/*
 * Builds the SDK-side extraction request from the gRPC request, holding the configuration, the
 * schema ids taken from each filter, and the include flag.
 */
package raltaro.sdk.elt.mde.requests;

import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.elt.grpc.EltMetadataExtractionRequest;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.mde.models.SchemaId;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Getter
public final class ExtractionRequest<C extends Configuration> {

    private C configuration;
    /**
     * Initialised here, so a request with no filters has an empty list, not null.
     */
    private List<SchemaId> schemaIds = new ArrayList<>();
    private boolean isIncludeFilter;

    public static <C extends Configuration> ExtractionRequest fromProto(EltMetadataExtractionRequest eltMetadataExtractionRequest,
                                                        C configuration) throws ConversionException {
        configuration.merge(eltMetadataExtractionRequest.getConfiguration());

        ExtractionRequest<C> request = new ExtractionRequest<>();
        request.configuration = configuration;

        // Schema ids keep the filters' order; any exception from SchemaId.fromProto ends
        // conversion with no request returned.
        for (FilterExtractionResponse filterExtractionResponse : eltMetadataExtractionRequest.getFilterList()) {
            request.schemaIds.add(SchemaId.fromProto(filterExtractionResponse.getSchemaId()));
        }

        // Copied unchanged from the request; this class does not interpret it.
        request.isIncludeFilter = eltMetadataExtractionRequest.getIsIncludeFilter();

        return request;
    }

}
