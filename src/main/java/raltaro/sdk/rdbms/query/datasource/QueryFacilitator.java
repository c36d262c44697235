/*
 * Gathers every per-connector hook into one type: connection creation, converters, reconnect
 * decisions, statement setup, query sanitizing and completion.
 */
package raltaro.sdk.rdbms.query.datasource;

public interface QueryFacilitator extends ConnectionCreator,
                                          ConverterFactoryProvider,
                                          QueryExceptionHandler,
                                          StatementConfigurator,
                                          QuerySanitizer,
                                          QueryCompletionHandler {}
