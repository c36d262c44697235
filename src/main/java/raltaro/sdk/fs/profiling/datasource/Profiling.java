/*
 * Capability a datasource implements to offer profiling; FSManifest checks for it to list
 * FS_PROFILING.
 */
package raltaro.sdk.fs.profiling.datasource;

import raltaro.sdk.core.error.ConnectionException;
import raltaro.sdk.core.request.Configuration;
import raltaro.sdk.core.request.auth.Auth;
import raltaro.sdk.fs.profiling.file.FileProfiler;

public interface Profiling<C extends Configuration> {

	FileProfiler fileProfiler(C config, Auth auth) throws ConnectionException;
}
