package raltaro.sdk.rdbms.mde.customdb.extractor;

import raltaro.sdk.rdbms.mde.base.enums.MDType;

/**
 * The connector's SQL for each kind of metadata. Each query returns the columns that
 * RSColumnNameConstants names for its kind, plus CATALOG and SCHEMA where the object has them.
 */
public interface QueryBasedExtractionArguments extends ExtractionArguments {

    /**
     * The query for the MDType; null for a kind the source does not have, which the settings must
     * then leave out.
     */
    String getMDQuery(MDType mdType);
}
