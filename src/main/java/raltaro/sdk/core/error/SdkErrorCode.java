/*
 * Lists the SDK's error codes with their message texts. getDescription formats a text only when
 * arguments are passed. ConnectorException and ConnectorRuntimeException use it to build their
 * messages.
 */
package raltaro.sdk.core.error;

/**
 * The errors that the SDK reports. Each description is a format string that takes the arguments
 * its callers pass, in order.
 */
public enum SdkErrorCode {
  UNKNOWN_AUTHENTICATION_MECHANISM("The request carries no known authentication mechanism."),
  MDE_NOT_SUPPORTED("Metadata extraction is not supported by this connector."),
  COLUMN_EXTRACTION_NOT_SUPPORTED("Column extraction is not supported by this connector."),
  PROFILING_NOT_SUPPORTED("Profiling is not supported by this connector."),
  CUSTOM_PROFILING_NOT_SUPPORTED("Custom profiling is not supported by this connector."),
  QLE_NOT_SUPPORTED("Query log extraction is not supported by this connector."),
  QUERY_SERVICE_NOT_SUPPORTED("The query service is not supported by this connector."),
  MISSING_OBJECT_ID("The object has no id."),
  MISSING_NAME("The object has no name."),
  TABLE_MISSING_SCHEMA_NAME("The object has no schema name."),
  MISSING_ELT_COLUMN_DESCRIPTION("The ELT column metadata has no description."),
  MESSAGE_SIZE_EXCEEDED("The message reaches the maximum message size."),
  OBJECT_TO0_BIG("An object was skipped because it is too big to stream."),
  /**
   * Raised by CustomFieldExtractionStream when toProto yields anything but a CustomFieldValue.
   */
  INVALID_EXTRACTION_TYPE("The object is not of a kind this stream carries."),
  FS_OBJECT_CREATION_ERROR("A file system object could not be created."),
  INCORRECT_PROFILING_PROJECTION("The connector returned a row whose width differs from the profiled columns."),
  /**
   * Takes two arguments: ("orders.id", "timeout") gives "Failed to profile column orders.id:
   * timeout".
   */
  FAILED_TO_PROFILE_COLUMN("Failed to profile column %s: %s"),
  CUSTOM_TABLE_SAMPLING_FATAL_COLUMN_MISUNDERSTANDING(
      "Custom sampling of %s.%s could not map result set column %s to a requested column."),
  CUSTOM_TABLE_SAMPLING_BAD_COLUMN(
      "Custom sampling of %s.%s returned column %s of another table, %s.%s."),
  /**
   * Takes three arguments in order: native key, parameter key and parameter type, as
   * Manifest.createNativeToOcfMapping passes them.
   */
  INCOMPATIBLE_NATIVE_PARAMETER("The native parameter %s cannot be mapped onto %s, a parameter of type %s."),
  DATABASE_CATALOG_NOT_SUPPORTED("Database catalogs are not supported by this connector."),
  MISSING_RESULT_SET_COLUMN("The result set has no %s column."),
  METADATA_QUERY_FAILED("The %s metadata query failed: %s"),
  CUSTOM_FIELD_EXTRACTION_NOT_SUPPORTED("Custom field extraction is not supported by this connector."),
  CUSTOM_FIELD_SYNC_NOT_SUPPORTED("Custom field sync is not supported by this connector."),
  POLICY_EXTRACTION_NOT_SUPPORTED("Policy extraction is not supported by this connector."),
  POLICY_SYNC_NOT_SUPPORTED("Policy sync is not supported by this connector."),
  DIRECT_LINEAGE_EXTRACTION_NOT_SUPPORTED("Direct lineage extraction is not supported by this connector."),
  UNSUPPORTED_DATE_FORMAT(
      "\"%s\" is not a supported date. Supported formats are yyyy-MM-dd HH:mm:ss.SSS z and yyyy-MM-dd."),
  MISSING_QUERY_TEXT("The query log entry has no query text."),
  MISSING_FS_PATH("The file system object has no path."),
  MISSING_BOOKMARK_KEY("The bookmark has no key.");

  /**
   * Fixed per constant; the arguments of one call never change it.
   */
  private final String description;

  SdkErrorCode(String description) {
    this.description = description;
  }

  public String getDescription(Object... args) {
    // With no arguments the text is returned raw, so a code containing %s then shows "%s"
    // literally. With arguments, too few raise MissingFormatArgumentException and extra ones are
    // ignored.
    return args.length == 0 ? description : String.format(description, args);
  }
}
