package raltaro.sdk.rdbms.profiling.dialects;

import java.util.Set;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * Escapes the identifiers that the profiling SQL inserts as text. A plain lower-case name that is
 * not a reserved word is returned as it is, so it still equals the name a driver reports in its
 * result set metadata; any other name is put in double quotes, with its own quotes doubled. A
 * dialect replaces the shared instance through setInstance or overrides these methods.
 */
public class Escaper {
  private static final Pattern PLAIN = Pattern.compile("[a-z_][a-z0-9_]*");

  /**
   * The PostgreSQL keywords that cannot stand unquoted as a column or table name.
   */
  private static final Set<String> RESERVED = Set.of(
      "all", "analyse", "analyze", "and", "any", "array", "as", "asc", "asymmetric",
      "authorization", "binary", "both", "case", "cast", "check", "collate", "collation", "column",
      "concurrently", "constraint", "create", "cross", "current_catalog", "current_date",
      "current_role", "current_schema", "current_time", "current_timestamp", "current_user",
      "default", "deferrable", "desc", "distinct", "do", "else", "end", "except", "false", "fetch",
      "for", "foreign", "freeze", "from", "full", "grant", "group", "having", "ilike", "in",
      "initially", "inner", "intersect", "into", "is", "isnull", "join", "lateral", "leading",
      "left", "like", "limit", "localtime", "localtimestamp", "natural", "not", "notnull", "null",
      "offset", "on", "only", "or", "order", "outer", "overlaps", "placing", "primary",
      "references", "returning", "right", "select", "session_user", "similar", "some",
      "symmetric", "system_user", "table", "tablesample", "then", "to", "trailing", "true",
      "union", "unique", "user", "using", "variadic", "verbose", "when", "where", "window", "with");

  private static Escaper singleton = new Escaper();

  @NotNull
  public static synchronized Escaper getInstance() {
    return singleton;
  }

  public static synchronized void setInstance(@NotNull Escaper singleton) {
    Escaper.singleton = singleton;
  }

  /**
   * A schema with exactly one dot is taken as catalog.schema, as CustomSampler reads it, and each
   * part is escaped on its own.
   */
  public String escapeSchema(String schema) {
    final String[] parts = schema.split("\\.");
    if (parts.length == 2) {
      return this.escape(parts[0]) + "." + this.escape(parts[1]);
    }
    return this.escape(schema);
  }

  public String escapeTable(String table) {
    return this.escape(table);
  }

  public String escapeColumn(String column) {
    return this.escape(column);
  }

  protected String escape(String identifier) {
    if (identifier == null || identifier.isEmpty()) {
      return identifier;
    }
    if (PLAIN.matcher(identifier).matches() && !RESERVED.contains(identifier)) {
      return identifier;
    }
    return "\"" + identifier.replace("\"", "\"\"") + "\"";
  }
}
