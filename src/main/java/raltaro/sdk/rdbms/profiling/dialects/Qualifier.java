package raltaro.sdk.rdbms.profiling.dialects;

import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class Qualifier {
  private static Qualifier singleton = new Qualifier();

  @NotNull
  public static synchronized Qualifier getInstance() {
    return singleton;
  }

  /**
   * Null and empty levels are dropped before joining with dots: ("", "t") gives "t".
   */
  public String qualify(String... hierarchy) {
    return Arrays.stream(hierarchy)
        .filter(s -> !Strings.isNullOrEmpty(s))
        .collect(Collectors.joining("."));
  }
}
