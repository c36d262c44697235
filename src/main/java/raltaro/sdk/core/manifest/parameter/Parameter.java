package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

import lombok.Getter;

/**
 * A value that the user of a connector sets: its key, how it is shown, the feature it belongs to
 * and its default.
 */
@Getter
public abstract class Parameter {
  private final String key;
  private final String label;
  private final String description;
  private final FeatureEnum feature;
  private final TypeEnum type;
  private final Object defaultValue;
  private final String group;

  protected Parameter(String key, String label, String description, FeatureEnum feature, TypeEnum type,
                      Object defaultValue, String group) {
    this.key = key;
    this.label = label;
    this.description = description;
    this.feature = feature;
    this.type = type;
    this.defaultValue = defaultValue;
    this.group = group;
  }
}
