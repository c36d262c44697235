/*
 * An ARRAY_OF_TEXT parameter: passes key, label, description, feature, default list and group to
 * Parameter with that type fixed.
 */
package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

import java.util.List;

public class ArrayOfTextParam extends Parameter {
  public ArrayOfTextParam(String key, String label, String description, FeatureEnum feature,
                          List<String> defaultValue, String group) {
    super(key, label, description, feature, TypeEnum.ARRAY_OF_TEXT, defaultValue, group);
  }
}
