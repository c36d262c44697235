package raltaro.sdk.rdbms.query.datasource;

public interface QuerySanitizer {

    /**
     * Sanitize the query if needed before executing it. By default, it does nothing.
     * @return the query.
     */
    default String sanitizeQuery(String query) {
        // The default returns the input unchanged, including null.
        return query;
    }
}
