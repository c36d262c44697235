/*
 * A BOOLEAN parameter: passes its fields and a boxed Boolean default to Parameter with that type
 * fixed.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

public class BooleanParam extends Parameter {
  public BooleanParam(String key, String label, String description, FeatureEnum feature, Boolean defaultValue,
                      String group) {
    super(key, label, description, feature, TypeEnum.BOOLEAN, defaultValue, group);
  }
}
