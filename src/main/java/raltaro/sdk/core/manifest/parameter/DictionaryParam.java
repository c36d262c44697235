/*
 * A DICTIONARY parameter: passes key, label, description, feature, default text map and group to
 * Parameter with that type fixed.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

import java.util.Map;

public class DictionaryParam extends Parameter {
  public DictionaryParam(String key, String label, String description, FeatureEnum feature,
                         Map<String, String> defaultValue, String group) {
    super(key, label, description, feature, TypeEnum.DICTIONARY, defaultValue, group);
  }
}
