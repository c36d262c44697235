package raltaro.sdk.core.manifest.parameter;

import raltaro.sdk.core.manifest.FeatureEnum;

/**
 * A secret text, such as a password; it has no default.
 */
public class EncryptedTextParam extends Parameter {
  public EncryptedTextParam(String key, String label, String description, FeatureEnum feature, String group) {
    super(key, label, description, feature, TypeEnum.ENCRYPTED_TEXT, null, group);
  }
}
