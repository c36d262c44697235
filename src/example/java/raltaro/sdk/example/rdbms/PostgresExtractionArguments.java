/*
 * For each metadata type, returns a PostgreSQL catalog query whose column aliases name the fields
 * the extractor reads. Every query fills the catalog with current_database() and keeps only user
 * schemas through USER_SCHEMA. Tables, views and columns come from pg_class and pg_attribute, keys
 * from pg_constraint, indexes from pg_index, and functions from pg_proc.
 */
package raltaro.sdk.example.rdbms;

import raltaro.sdk.rdbms.mde.base.enums.MDType;
import raltaro.sdk.rdbms.mde.customdb.extractor.QueryBasedExtractionArguments;

import java.util.EnumSet;
import java.util.Set;

/**
 * The PostgreSQL catalog queries, one per kind of metadata, for QueryBasedMetaDataExtractor. They
 * read every user schema of the database they run on, which is the catalog of each name
 * (catalog.schema.object): use them with multipart settings and catalog support.
 */
public class PostgresExtractionArguments implements QueryBasedExtractionArguments {

  /**
   * PostgreSQL has no synonyms.
   */
  public static final Set<MDType> SUPPORTED_MD_TYPES = EnumSet.complementOf(EnumSet.of(MDType.SYNONYM));

  /**
   * Leaves out pg_catalog, information_schema and every schema starting with pg_. The underscore
   * is escaped because it is a LIKE wildcard, so a schema such as pgx is kept.
   */
  private static final String USER_SCHEMA = " n.nspname NOT IN ('pg_catalog', 'information_schema') "
      + "AND n.nspname NOT LIKE 'pg\\_%' ";

  private static final String CATALOGS = "SELECT current_database() AS \"CATALOG\"";

  private static final String SCHEMAS = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\" "
      + "FROM pg_namespace n WHERE" + USER_SCHEMA + "ORDER BY 2";

  private static final String RELATIONS = "FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace ";

  /**
   * r, p and f are plain, partitioned and foreign tables; a foreign table's data is reported as
   * EXTERNAL.
   */
  private static final String TABLES = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\", "
      + "c.relname AS \"TABLE_NAME\", "
      + "CASE c.relkind WHEN 'p' THEN 'PARTITIONED TABLE' WHEN 'f' THEN 'FOREIGN TABLE' ELSE 'TABLE' END "
      + "AS \"TABLE_TYPE\", obj_description(c.oid, 'pg_class') AS \"REMARKS\", "
      + "pg_get_userbyid(c.relowner) AS \"TABLE_OWNER\", "
      + "CASE c.relkind WHEN 'f' THEN 'EXTERNAL' ELSE 'INTERNAL' END AS \"DATA_LOCATION\" "
      + RELATIONS + "WHERE c.relkind IN ('r', 'p', 'f') AND" + USER_SCHEMA + "ORDER BY 2, 3";

  private static final String VIEWS = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\", "
      + "c.relname AS \"VIEW_NAME\", CASE c.relkind WHEN 'm' THEN 'MATERIALIZED VIEW' ELSE 'VIEW' END AS \"VIEW_TYPE\", "
      + "obj_description(c.oid, 'pg_class') AS \"REMARKS\", pg_get_userbyid(c.relowner) AS \"TABLE_OWNER\", "
      + "format('CREATE %sVIEW %I.%I AS%s', CASE c.relkind WHEN 'm' THEN 'MATERIALIZED ' ELSE '' END, "
      + "n.nspname, c.relname, pg_get_viewdef(c.oid)) AS \"VIEW_CREATE_STATEMENT\" "
      + RELATIONS + "WHERE c.relkind IN ('v', 'm') AND" + USER_SCHEMA + "ORDER BY 2, 3";

  /**
   * DATA_TYPE is the standard name of the type (ARRAY for arrays), TYPE_NAME the type as declared.
   */
  private static final String COLUMNS = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\", "
      + "c.relname AS \"TABLE_NAME\", a.attname AS \"COLUMN_NAME\", "
      + "CASE WHEN t.typcategory = 'A' THEN 'ARRAY' ELSE format_type(a.atttypid, NULL) END AS \"DATA_TYPE\", "
      + "format_type(a.atttypid, a.atttypmod) AS \"TYPE_NAME\", a.attnum AS \"ORDINAL_POSITION\", "
      + "pg_get_expr(d.adbin, d.adrelid) AS \"COLUMN_DEFAULT\", col_description(c.oid, a.attnum) AS \"REMARKS\", "
      + "CASE WHEN a.attnotnull THEN 'NO' ELSE 'YES' END AS \"IS_NULLABLE\" "
      + "FROM pg_attribute a JOIN pg_class c ON c.oid = a.attrelid JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "JOIN pg_type t ON t.oid = a.atttypid "
      + "LEFT JOIN pg_attrdef d ON d.adrelid = a.attrelid AND d.adnum = a.attnum "
      + "WHERE a.attnum > 0 AND NOT a.attisdropped AND c.relkind IN ('r', 'p', 'f', 'v', 'm') AND" + USER_SCHEMA
      + "ORDER BY 2, 3, a.attnum";

  /**
   * Gives one row per key column, since attnum = ANY (conkey) matches each column of a composite
   * key. This query has no ORDER BY.
   */
  private static final String PRIMARY_KEYS = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\", "
      + "c.relname AS \"TABLE_NAME\", a.attname AS \"COLUMN_NAME\", k.conname AS \"PK_NAME\" "
      + "FROM pg_constraint k JOIN pg_class c ON c.oid = k.conrelid JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "JOIN pg_attribute a ON a.attrelid = k.conrelid AND a.attnum = ANY (k.conkey) "
      + "WHERE k.contype = 'p' AND" + USER_SCHEMA;

  /**
   * unnest over two arrays pairs them by position, so a key (a, b) that references (x, y) gives
   * the rows a to x and b to y. Only the referencing table's schema is checked against
   * USER_SCHEMA.
   */
  private static final String FOREIGN_KEYS = "SELECT current_database() AS \"FK_CATALOG\", "
      + "n.nspname AS \"FK_SCHEMA\", c.relname AS \"FK_TABLE\", a.attname AS \"FK_COLUMN\", "
      + "current_database() AS \"PK_CATALOG\", pn.nspname AS \"PK_SCHEMA\", pc.relname AS \"PK_TABLE\", "
      + "pa.attname AS \"PK_COLUMN\" "
      + "FROM pg_constraint k CROSS JOIN LATERAL unnest(k.conkey, k.confkey) AS u(fk_attnum, pk_attnum) "
      + "JOIN pg_class c ON c.oid = k.conrelid JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "JOIN pg_attribute a ON a.attrelid = k.conrelid AND a.attnum = u.fk_attnum "
      + "JOIN pg_class pc ON pc.oid = k.confrelid JOIN pg_namespace pn ON pn.oid = pc.relnamespace "
      + "JOIN pg_attribute pa ON pa.attrelid = k.confrelid AND pa.attnum = u.pk_attnum "
      + "WHERE k.contype = 'f' AND" + USER_SCHEMA;

  /**
   * Gives one row per index and indexed column, without the index name, so a column in two indexes
   * appears twice. An expression's entry in indkey is 0 and matches no column.
   */
  private static final String INDEXES = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\", "
      + "c.relname AS \"TABLE_NAME\", a.attname AS \"COLUMN_NAME\" "
      + "FROM pg_index i JOIN pg_class c ON c.oid = i.indrelid JOIN pg_namespace n ON n.oid = c.relnamespace "
      + "JOIN pg_attribute a ON a.attrelid = i.indrelid AND a.attnum = ANY (i.indkey) WHERE" + USER_SCHEMA;

  private static final String ROUTINES = "FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace ";

  /**
   * prokind f and p keep functions and procedures and leave out aggregates and window functions.
   * The oid, used as FUNCTION_ID, tells apart overloads that share a name.
   */
  private static final String FUNCTIONS = "SELECT current_database() AS \"CATALOG\", n.nspname AS \"SCHEMA\", "
      + "p.proname AS \"FUNCTION_NAME\", p.oid::text AS \"FUNCTION_ID\", "
      + "obj_description(p.oid, 'pg_proc') AS \"REMARKS\", pg_get_functiondef(p.oid) AS \"FUNCTION_DEFINITION\" "
      + ROUTINES + "WHERE p.prokind IN ('f', 'p') AND" + USER_SCHEMA + "ORDER BY 2, 3, p.oid";

  /**
   * The arguments of each function and procedure in their order, and the return type of a function
   * that has no output arguments.
   */
  private static final String FUNCTION_COLUMNS = "SELECT current_database() AS \"CATALOG\", "
      + "n.nspname AS \"SCHEMA\", p.proname AS \"FUNCTION_NAME\", p.oid::text AS \"FUNCTION_ID\", "
      + "COALESCE(p.proargnames[a.pos], '') AS \"ARG_NAME\", format_type(a.type, NULL) AS \"TYPE_NAME\", "
      + "CASE COALESCE(p.proargmodes[a.pos], 'i') WHEN 'b' THEN 'in/out' WHEN 'o' THEN 'out' WHEN 't' THEN 'out' "
      + "ELSE 'in' END AS \"ARG_TYPE\", p.oid AS function_oid, a.pos AS position " + ROUTINES
      + "CROSS JOIN LATERAL unnest(COALESCE(p.proallargtypes, p.proargtypes::oid[])) WITH ORDINALITY AS a(type, pos) "
      + "WHERE p.prokind IN ('f', 'p') AND" + USER_SCHEMA
      + "UNION ALL SELECT current_database(), n.nspname, p.proname, p.oid::text, '', "
      + "format_type(p.prorettype, NULL), 'return', p.oid, 0 " + ROUTINES
      + "WHERE p.prokind = 'f' AND p.prorettype <> 'pg_catalog.void'::regtype "
      + "AND NOT COALESCE(p.proargmodes && ARRAY['o', 'b', 't']::\"char\"[], false) AND" + USER_SCHEMA
      + "ORDER BY 8, 9";

  @Override
  public String getMDQuery(MDType mdType) {
    switch (mdType) {
      case CATALOG: return CATALOGS;
      case SCHEMA: return SCHEMAS;
      case TABLE: return TABLES;
      case VIEW: return VIEWS;
      // In COLUMNS, a varchar(20) column has DATA_TYPE character varying and TYPE_NAME character
      // varying(20). The LEFT JOIN keeps columns that have no default.
      case COLUMN: return COLUMNS;
      case PK: return PRIMARY_KEYS;
      case FK: return FOREIGN_KEYS;
      case INDEX: return INDEXES;
      case FUNCTION: return FUNCTIONS;
      // FUNCTION_COLUMNS uses proallargtypes, which is null when every argument is in, and
      // otherwise proargtypes. Its positions start at 1, as the indexes of proargnames and
      // proargmodes do. The return row has position 0, so it sorts first within its function. For
      // f(a int, OUT b text), the rows are a in and b out, with no return row.
      case FUNCTION_DEF: return FUNCTION_COLUMNS;
      // SYNONYM, which SUPPORTED_MD_TYPES leaves out, and any other type get no query.
      default: return null;
    }
  }
}
