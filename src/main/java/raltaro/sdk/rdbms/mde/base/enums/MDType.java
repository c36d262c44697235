package raltaro.sdk.rdbms.mde.base.enums;

/**
 * The kinds of metadata an extractor reads, each from a query or call of its own. FUNCTION_DEF
 * stands for the arguments and results of functions, from which their signatures are built.
 */
public enum MDType {
    CATALOG, SCHEMA, TABLE, VIEW, SYNONYM, COLUMN, PK, FK, INDEX, FUNCTION, FUNCTION_DEF
}
