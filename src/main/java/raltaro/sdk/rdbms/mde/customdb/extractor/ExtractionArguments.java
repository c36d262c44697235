package raltaro.sdk.rdbms.mde.customdb.extractor;

/**
 * What a connector gives an extractor about how to read its source's metadata.
 */
public interface ExtractionArguments {
}
