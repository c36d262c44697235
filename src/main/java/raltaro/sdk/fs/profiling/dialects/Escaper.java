/*
 * Process-wide, replaceable column escaper. Access and replacement are synchronized; the default
 * escapeColumn returns names unchanged.
 */
package raltaro.sdk.fs.profiling.dialects;

import org.jetbrains.annotations.NotNull;

public class Escaper {
	private static Escaper singleton =  new Escaper();

	@NotNull
	public static synchronized Escaper getInstance() {
		return singleton;
	}
	public static synchronized void setInstance(@NotNull Escaper singleton) {
		Escaper.singleton = singleton;
	}

	public String escapeColumn(String column) {
		return column;
	}
}
