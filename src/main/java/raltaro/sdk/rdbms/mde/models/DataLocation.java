package raltaro.sdk.rdbms.mde.models;

/**
 * Where the data of a table is kept: in the database itself, or outside it (a foreign or external
 * table).
 */
public enum DataLocation {
  INTERNAL, EXTERNAL
}
