package raltaro.sdk.rdbms.profiling.datasource;

/**
 * Marks a datasource whose profiling can run with the OAuth credentials of an attending user, sent
 * with each request; it gets RDBMS_ATTENDED_OAUTH listed in its manifest features.
 */
public interface AttendedOAuth {
}
