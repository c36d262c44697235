package raltaro.sdk.elt.mde.datasource;

import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.stream.Stream;
import raltaro.sdk.elt.mde.requests.ExtractionRequest;
import raltaro.sdk.elt.mde.streams.MetadataExtractionMessage;

/**
 * A class that handles all the metadata extraction supported by ELT connectors
 */
public interface MetadataExtraction<C extends Configuration> {

    /**
     * API to perform metadata extraction.
     *
     * @param request list of metadata extractions filters to apply.
     * @param stream Metadata extraction stream of message
     */
    void metadataExtraction(ExtractionRequest<C> request, Stream<MetadataExtractionMessage> stream) throws ConnectorException;
}
