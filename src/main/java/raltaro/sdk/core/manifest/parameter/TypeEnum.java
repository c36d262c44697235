package raltaro.sdk.core.manifest.parameter;

/**
 * The kind of value a parameter holds.
 */
public enum TypeEnum {
  TEXT,
  ENCRYPTED_TEXT,
  BOOLEAN,
  ARRAY_OF_TEXT,
  DICTIONARY
}
