package raltaro.sdk.core.manifest.migration;

import raltaro.sdk.core.manifest.parameter.TypeEnum;

/**
 * A setting of a native connector that can be carried over onto a parameter of this one.
 */
public interface NativeParam {
  String getKey();

  /**
   * The parameter types the setting may be mapped onto.
   */
  TypeEnum[] getCompatibleTypes();
}
