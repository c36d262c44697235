/*
 * Creates and loads the example database once, then runs the query-based metadata extractor with
 * the example's PostgreSQL queries under various settings and checks the catalogs, schemas,
 * tables, columns and functions it yields. Each test builds settings, usually from postgres(), and
 * hands a check to extract, which opens an extractor through Closing and closes its statement
 * factory afterwards; all drains each iterable and closes it. Settings decide the shape of ids and
 * which kinds are read at all. The last two tests use no database: they feed models into the gRPC
 * streams through a recording observer and check the schema filter on ids alone.
 */
package raltaro.sdk.rdbms.mde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import raltaro.sdk.TestDatabase;
import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.SizeExceededException;
import raltaro.sdk.core.stream.StreamException;
import raltaro.sdk.core.stream.UnsupportedStreamableException;
import raltaro.sdk.example.rdbms.PostgresExtractionArguments;
import raltaro.sdk.rdbms.grpc.mde.FilterExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.MetadataExtractionResponse;
import raltaro.sdk.rdbms.grpc.mde.TableExtractionResponse;
import raltaro.sdk.rdbms.mde.base.enums.MDType;
import raltaro.sdk.rdbms.mde.base.iterables.filter.FilteredExtractionFilter;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDEParameters;
import raltaro.sdk.rdbms.mde.customdb.common.CustomMDESettings;
import raltaro.sdk.rdbms.mde.customdb.extractor.QueryBasedExtractionArguments;
import raltaro.sdk.rdbms.mde.customdb.extractor.QueryBasedMetaDataExtractor;
import raltaro.sdk.rdbms.mde.customdb.iterables.DbObjectIterable;
import raltaro.sdk.rdbms.mde.models.Column;
import raltaro.sdk.rdbms.mde.models.ColumnId;
import raltaro.sdk.rdbms.mde.models.ColumnType;
import raltaro.sdk.rdbms.mde.models.DataLocation;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalog;
import raltaro.sdk.rdbms.mde.models.DatabaseCatalogId;
import raltaro.sdk.rdbms.mde.models.Function;
import raltaro.sdk.rdbms.mde.models.Name;
import raltaro.sdk.rdbms.mde.models.Schema;
import raltaro.sdk.rdbms.mde.models.SchemaId;
import raltaro.sdk.rdbms.mde.models.Table;
import raltaro.sdk.rdbms.mde.models.TableId;
import raltaro.sdk.rdbms.mde.models.TableIndexingInfo;
import raltaro.sdk.rdbms.mde.models.TableType;
import raltaro.sdk.rdbms.mde.streams.FilterExtractionStream;
import raltaro.sdk.rdbms.mde.streams.MetadataExtractionStream;
import raltaro.sdk.rdbms.mde.streams.TableExtractionStream;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The query-based extractor as a connector runs it, with the example's PostgreSQL queries, on the
 * example's schemas; and the streams that carry what it reads.
 */
class MetadataExtractionTest {
  private static final String DB = "raltaro_mde";
  /**
   * Catalog name the three-part ids are expected to carry: the database's own name.
   */
  private static final Name CATALOG = new Name(DB);
  private static String uri;

  @BeforeAll
  static void load() throws Exception {
    uri = TestDatabase.create(DB, "/rdbms/example.sql");
  }

  @Test
  void readsCatalogsSchemasTablesAndViewsWithThreePartIds() throws Exception {
    // With a 40-character limit on SQL statements, the view's DDL is cut to its first 40
    // characters: "CREATE VIEW " is 12, "rdbms_sales.big_orders" 22 and " AS " 4, leaving room for
    // "SE".
    extract(postgres().maxSqlStatementSize(40).build(), extractor -> {
      // With multipart and catalog support, exactly one catalog comes back, named after the
      // database.
      assertEquals(List.of(new DatabaseCatalog(new DatabaseCatalogId(CATALOG))), all(extractor.getCatalogs()));
      // Schemas arrive in this order, public included.
      assertEquals(List.of(schema(CATALOG, "public"), schema(CATALOG, "rdbms_hr"), schema(CATALOG, "rdbms_sales")),
          all(extractor.getSchemas()));

      List<Table> tables = all(extractor.getTables());
      assertEquals(List.of("rdbms_hr.employee TABLE", "rdbms_sales.customer TABLE", "rdbms_sales.orders TABLE",
          "rdbms_sales.big_orders VIEW"), tables.stream().map(t -> t.getId().getSchema().getOriginal() + "."
          + t.getId().getName().getOriginal() + " " + t.getType().getNormalized()).collect(Collectors.toList()));
      // The index relies on the order asserted above: base tables by schema and name, then the
      // view last.
      Table orders = tables.get(2);
      assertEquals(new TableId(CATALOG, new Name("rdbms_sales"), new Name("orders")), orders.getId());
      assertEquals("One row per order", orders.getSourceComment());
      assertEquals("postgres", orders.getOwner());
      assertEquals(DataLocation.INTERNAL, orders.getDataLocation());
      Table view = tables.get(3);
      assertEquals("Orders over 1000", view.getSourceComment());
      // Only base tables get a data location; the view has none.
      assertNull(view.getDataLocation());
      assertEquals("CREATE VIEW rdbms_sales.big_orders AS SE", view.getDdl());
    });
  }

  @Test
  void singlePartSettingsBuildTwoPartIds() throws Exception {
    // Without multipart or catalog support, no catalogs are read and schema, table and column ids
    // drop the catalog part.
    extract(CustomMDESettings.builder().supportedMDTypes(PostgresExtractionArguments.SUPPORTED_MD_TYPES).build(),
        extractor -> {
          assertEquals(List.of(), all(extractor.getCatalogs()));
          // Index 1 because public comes first.
          assertEquals(schema(null, "rdbms_hr"), all(extractor.getSchemas()).get(1));
          assertEquals(new TableId(new Name("rdbms_hr"), new Name("employee")), all(extractor.getTables()).get(0).getId());
          Column id = all(extractor.getColumns()).get(0);
          assertEquals(new ColumnId(new TableId(new Name("rdbms_hr"), new Name("employee")), new Name("id")), id.getId());
          // Key information is still attached under these settings.
          assertTrue(id.getIndexingInfo().isPrimaryKey());
        });
  }

  @Test
  void columnsCarryTheirTypesKeysAndIndexes() throws Exception {
    extract(postgres().build(), extractor -> {
      // toMap throws on a repeated key, so keying by table.column without the schema relies on no
      // two example tables sharing a name.
      Map<String, Column> columns = all(extractor.getColumns()).stream().collect(
          Collectors.toMap(c -> c.getId().getTableId().getName().getOriginal() + "." + c.getId().getName().getOriginal(),
              c -> c));

      TableIndexingInfo orderId = columns.get("orders.id").getIndexingInfo();
      assertTrue(orderId.isPrimaryKey() && orderId.isIndexed() && orderId.getForeignKeyReferences().isEmpty());
      TableIndexingInfo salesRep = columns.get("orders.sales_rep_id").getIndexingInfo();
      // sales_rep_id references employee.id in the other schema but is neither a key nor indexed;
      // the foreign key alone does not mark it indexed.
      assertFalse(salesRep.isPrimaryKey() || salesRep.isIndexed());
      assertEquals(List.of(column("rdbms_hr", "employee", "id")), new ArrayList<>(salesRep.getForeignKeyReferences()));
      assertTrue(columns.get("orders.ordered_at").getIndexingInfo().isIndexed());
      // A column with no key, index or reference gets null indexing info rather than an empty one.
      assertNull(columns.get("customer.name").getIndexingInfo());

      Column orderedAt = columns.get("orders.ordered_at");
      // The type name is the full database spelling, the definition holds the column default, the
      // normalized type is TIMESTAMP, and the column is not nullable.
      assertEquals(List.of(4, "timestamp without time zone", "now()", ColumnType.NormalizedType.TIMESTAMP, false),
          List.of(orderedAt.getPosition(), orderedAt.getType().getName(), orderedAt.getType().getDefinition(),
              orderedAt.getType().getNormalized(), orderedAt.getNullable()));
      Column email = columns.get("customer.email");
      // The comment comes from the column, and varchar keeps its length in the type name while
      // normalizing to STRING.
      assertEquals(List.of("Where invoices go", "character varying(200)", ColumnType.NormalizedType.STRING, true),
          List.of(email.getSourceComment(), email.getType().getName(), email.getType().getNormalized(),
              email.getNullable()));
    });
  }

  @Test
  void functionsCarryTheirSignaturesAndHtmlComments() throws Exception {
    extract(postgres().build(), extractor -> {
      List<Function> functions = all(extractor.getFunctions());
      assertEquals(1, functions.size());
      Function function = functions.get(0);
      // The signature puts the return type before the name with argument types and names, while
      // the id's name is the same text without the return type.
      assertEquals("numeric customer_total( integer p_customer_id, date p_since )", function.getSignatures().get(0));
      assertEquals("customer_total( integer p_customer_id, date p_since )", function.getId().getName().getOriginal());
      assertEquals(List.of(CATALOG, new Name("rdbms_sales")),
          List.of(function.getId().getDatabaseCatalog(), function.getId().getSchema()));
      // The source comment is HTML: the function's comment as a paragraph, then a Definitions
      // heading and the function's definition in a code block; only its start is checked.
      assertTrue(function.getSourceComment().startsWith("<p>What a customer spent since a day</p>\n<h2>Definitions:</h2>\n"
          + "<pre><code>CREATE OR REPLACE FUNCTION rdbms_sales.customer_total(p_customer_id integer, p_since date)\n"),
          function.getSourceComment());
    });
  }

  @Test
  void kindsTheSettingsLeaveOutGiveEmptyIterables() throws Exception {
    // Kinds left out of supportedMDTypes come back as empty iterables rather than errors, catalogs
    // included.
    extract(CustomMDESettings.builder().multipartDatabase(true).supportedMDTypes(EnumSet.of(MDType.SCHEMA)).build(),
        extractor -> {
          assertEquals(3, all(extractor.getSchemas()).size());
          assertEquals(List.of(), all(extractor.getCatalogs()));
          assertEquals(List.of(), all(extractor.getTables()));
          assertEquals(List.of(), all(extractor.getColumns()));
          assertEquals(List.of(), all(extractor.getFunctions()));
        });
    // Limited to these three kinds, the tables exclude the view, every column's indexing info is
    // null, and functions still come back empty.
    extract(postgres().supportedMDTypes(EnumSet.of(MDType.TABLE, MDType.COLUMN, MDType.FUNCTION)).build(),
        extractor -> {
          assertTrue(all(extractor.getTables()).stream()
              .allMatch(t -> t.getType().getNormalized() == TableType.NormalizedType.TABLE));
          assertTrue(all(extractor.getColumns()).stream().allMatch(c -> c.getIndexingInfo() == null));
          assertEquals(List.of(), all(extractor.getFunctions()));
        });
  }

  @Test
  void aFailingQueryOrAMissingColumnEndsTheIterationWithTheReason() throws Exception {
    // The SCHEMA query returns only a CATALOG column, so the schema's own column is missing; every
    // other kind queries a table that does not exist.
    QueryBasedExtractionArguments queries = mdType -> mdType == MDType.SCHEMA
        ? "SELECT 'x' AS \"CATALOG\"" : "SELECT * FROM no_such_table";
    // One extractor serves both failures; the second iteration still runs its own query after the
    // first failed.
    try (var extractor = new Closing(postgres().build(), queries)) {
      RuntimeException missing = assertThrows(RuntimeException.class, () -> all(extractor.get().getSchemas()));
      // The missing column is reported while iterating, with the kind named in the error
      // description.
      assertTrue(missing.getMessage().contains(SdkErrorCode.MISSING_RESULT_SET_COLUMN.getDescription("SCHEMA")));
      RuntimeException failed = assertThrows(RuntimeException.class, () -> all(extractor.get().getTables()));
      // A failing query names the kind and carries the database's error text.
      assertTrue(failed.getMessage().startsWith("The TABLE metadata query failed: ERROR: relation \"no_such_table\""),
          failed.getMessage());
    }
  }

  @Test
  void streamsRefuseOtherKindsCatalogsWithoutSupportAndOversizedMessages() throws Exception {
    Table table = new Table(new TableId(new Name("s"), new Name("t")));
    Schema schema = schema(null, "s");
    List<MetadataExtractionResponse> sent = new ArrayList<>();
    // false turns catalog support off and 100 is the size each message is checked against.
    MetadataExtractionStream metadata = new MetadataExtractionStream(observer(sent), false, 100);
    metadata.stream(table);
    assertEquals(MetadataExtractionResponse.ObjectCase.TABLE, sent.get(0).getObjectCase());
    // A catalog is refused when the stream was built without catalog support.
    assertRefused(SdkErrorCode.DATABASE_CATALOG_NOT_SUPPORTED,
        () -> metadata.stream(new DatabaseCatalog(new DatabaseCatalogId(CATALOG))));
    // The same table is too large for a limit of 10, so it is refused before anything is sent.
    assertThrows(SizeExceededException.class,
        () -> new MetadataExtractionStream(observer(sent), true, 10).stream(table));
    // A table without an id fails during conversion, before sending.
    assertEquals(SdkErrorCode.MISSING_OBJECT_ID,
        assertThrows(ConversionException.class, () -> metadata.stream(new Table(null))).getErrorCode());
    // Only the first table reached the observer; refused, oversized and unconvertible objects send
    // nothing, even through the second stream sharing this list.
    assertEquals(1, sent.size());

    List<FilterExtractionResponse> items = new ArrayList<>();
    // The filter stream takes schemas and refuses tables.
    new FilterExtractionStream(observer(items), 100).stream(schema);
    assertEquals("s", items.get(0).getSchemaId().getName().getOriginal());
    assertRefused(SdkErrorCode.INVALID_EXTRACTION_TYPE, () -> new FilterExtractionStream(observer(items), 100).stream(table));

    List<TableExtractionResponse> tables = new ArrayList<>();
    // The table stream refuses schemas, and a limit of 5 rejects even this small table, leaving
    // the list empty.
    assertRefused(SdkErrorCode.INVALID_EXTRACTION_TYPE, () -> new TableExtractionStream(observer(tables), 100).stream(schema));
    assertThrows(SizeExceededException.class, () -> new TableExtractionStream(observer(tables), 5).stream(table));
    assertEquals(List.of(), tables);
  }

  @Test
  void theSchemaFilterKeepsListedSchemasOrTheOthers() {
    // One listed id has no catalog; the other names a catalog other than the database's.
    List<SchemaId> listed = List.of(schema(null, "rdbms_hr").getId(), schema(new Name("other"), "rdbms_sales").getId());
    FilteredExtractionFilter include = new FilteredExtractionFilter(listed, true);
    FilteredExtractionFilter exclude = new FilteredExtractionFilter(listed, false);

    // A listed id without a catalog matches that schema in any catalog.
    assertTrue(include.accepts(schema(CATALOG, "rdbms_hr").getId()));
    // rdbms_sales is listed only under catalog "other", so with the database's catalog it does not
    // match and is not included.
    assertFalse(include.accepts(schema(CATALOG, "rdbms_sales").getId()));
    // With include false the filter inverts: unmatched ids pass and matched ones are dropped.
    assertTrue(exclude.accepts(schema(CATALOG, "rdbms_sales").getId()));
    assertFalse(exclude.accepts(schema(null, "rdbms_hr").getId()));
    // An empty list with include true accepts every schema.
    assertTrue(new FilteredExtractionFilter(List.of(), true).accepts(schema(null, "public").getId()));
  }

  /**
   * Multipart with catalog support gives three-part ids; callers may change the builder before
   * build.
   */
  private static CustomMDESettings.CustomMDESettingsBuilder postgres() {
    return CustomMDESettings.builder().multipartDatabase(true).catalogSupport(true)
        .supportedMDTypes(PostgresExtractionArguments.SUPPORTED_MD_TYPES);
  }

  private interface Check {
    void run(QueryBasedMetaDataExtractor extractor) throws Exception;
  }

  /**
   * Runs the check on an extractor with the example's queries, and closes its connection.
   */
  private static void extract(CustomMDESettings settings, Check check) throws Exception {
    try (Closing extractor = new Closing(settings, new PostgresExtractionArguments())) {
      check.run(extractor.get());
    }
  }

  /**
   * Owns the extractor built for one test and closes its statement factory on close; used directly
   * where a test needs its own queries.
   */
  private static final class Closing implements AutoCloseable {
    private final QueryBasedMetaDataExtractor extractor;

    Closing(CustomMDESettings settings, QueryBasedExtractionArguments queries) {
      // Only the user is set; the rest of the connection comes from the created database's URI.
      Properties properties = new Properties();
      properties.setProperty("user", "postgres");
      extractor = new QueryBasedMetaDataExtractor(new CustomMDEParameters(settings, uri, properties), queries);
    }

    QueryBasedMetaDataExtractor get() {
      return extractor;
    }

    @Override
    public void close() throws Exception {
      extractor.getStatementFactory().close();
    }
  }

  private static <T> List<T> all(DbObjectIterable<T> iterable) {
    List<T> objects = new ArrayList<>();
    // try-with-resources closes the iterable even when forEach throws, as it does for the failing
    // queries.
    try (iterable) {
      iterable.forEach(objects::add);
    }
    return objects;
  }

  private static Schema schema(Name catalog, String name) {
    return new Schema(new SchemaId(catalog, new Name(name)));
  }

  private static ColumnId column(String schema, String table, String column) {
    return new ColumnId(new TableId(CATALOG, new Name(schema), new Name(table)), new Name(column));
  }

  private interface Streaming {
    void run() throws StreamException;
  }

  private static void assertRefused(SdkErrorCode code, Streaming streaming) {
    assertEquals(code, assertThrows(UnsupportedStreamableException.class, streaming::run).getErrorCode());
  }

  private static <R> StreamObserver<R> observer(List<R> sent) {
    // Collects every sent message; errors and completion are ignored, so assertions see only
    // onNext values.
    return new StreamObserver<>() {
      @Override
      public void onNext(R value) {
        sent.add(value);
      }

      @Override
      public void onError(Throwable t) {
      }

      @Override
      public void onCompleted() {
      }
    };
  }
}
