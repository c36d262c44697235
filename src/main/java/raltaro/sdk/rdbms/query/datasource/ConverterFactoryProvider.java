package raltaro.sdk.rdbms.query.datasource;

import raltaro.sdk.rdbms.query.conversions.ConverterFactory;
import raltaro.sdk.rdbms.query.conversions.DefaultConverterFactory;

import org.jetbrains.annotations.NotNull;

public interface ConverterFactoryProvider {

    /**
     * getConverterFactory is a hook for connectors to override
     * if they need special converters for a ResultSet.
     * If no special converters are required, don't override the default.
     * @return a ConverterFactory instance
     */
    @NotNull
    default ConverterFactory getConverterFactory() {
        // A new factory is returned on every call, so each caller gets its own instance.
        return new DefaultConverterFactory();
    }
}
