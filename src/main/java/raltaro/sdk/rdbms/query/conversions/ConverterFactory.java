/*
 * Chooses a converter for a java.sql.Types code; results are declared non-null.
 */
package raltaro.sdk.rdbms.query.conversions;

import org.jetbrains.annotations.NotNull;

public interface ConverterFactory {
    @NotNull Converter<?> getConverter(int jdbcTypeCode);
}
