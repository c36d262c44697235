package raltaro.sdk.rdbms.mde.customdb.common;

import raltaro.sdk.rdbms.mde.base.util.normalizer.CustomMDENormalizer;

import java.util.Properties;

import lombok.Getter;

/**
 * What an extractor needs: the settings of the source, the normaliser of its names, and the JDBC
 * URI and connection properties (user, password, ...) to reach it.
 */
@Getter
public class CustomMDEParameters {
    private final CustomMDESettings settings;
    private final CustomMDENormalizer normalizer;
    private final String jdbcUri;
    private final Properties connectionProperties;

    public CustomMDEParameters(CustomMDESettings settings, String jdbcUri, Properties connectionProperties) {
        this(settings, new CustomMDENormalizer(), jdbcUri, connectionProperties);
    }

    public CustomMDEParameters(CustomMDESettings settings, CustomMDENormalizer normalizer, String jdbcUri,
                               Properties connectionProperties) {
        this.settings = settings;
        this.normalizer = normalizer;
        this.jdbcUri = jdbcUri;
        this.connectionProperties = connectionProperties;
    }
}
