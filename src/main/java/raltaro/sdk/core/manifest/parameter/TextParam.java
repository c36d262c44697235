/*
 * A Parameter fixed to TypeEnum.TEXT that takes a String default and passes every other field
 * through unchanged.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

public class TextParam extends Parameter {
  public TextParam(String key, String label, String description, FeatureEnum feature, String defaultValue,
                   String group) {
    super(key, label, description, feature, TypeEnum.TEXT, defaultValue, group);
  }
}
