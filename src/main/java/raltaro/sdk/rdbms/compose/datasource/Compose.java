package raltaro.sdk.rdbms.compose.datasource;

import java.util.Map;

/**
 * Implemented by a datasource that supports Compose; the manifest then lists RDBMS_COMPOSE and
 * carries the datasource's driver version info.
 */
public interface Compose {

    /**
     * @return the versions of the drivers the datasource uses, e.g. driver name to version
     */
    Map<String, String> getDriverVersionInfo();
}
