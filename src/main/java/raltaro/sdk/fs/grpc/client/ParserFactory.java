/*
 * Builds the argparse4j parser for the command-line client. A top-level parser holds the options
 * every command shares: host, port, configuration file and output directory. One subparser per
 * GrpcRequest constant is added under the destination "command". Each subparser is named after its
 * constant and also sets "command" to that constant as a default, which ClientFactory later reads
 * to pick the client. Options read by a client class must use the same destination names as the
 * keys it asks the namespace for, such as "population_size" or "isDirectory".
 */
package raltaro.sdk.fs.grpc.client;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.Subparser;
import net.sourceforge.argparse4j.inf.Subparsers;

/**
 * The factory to build a command arguments parser.
 */
public class ParserFactory {

  /**
   * The subcommand names are the exact enum constant names, for example FILE_SAMPLING, so each one
   * maps back to a GrpcRequest with valueOf.
   */
  static ArgumentParser build() {
    final ArgumentParser parser = buildCommonArgumentParser();
    final Subparsers subparsers = parser.addSubparsers().dest("command");
    addConfigurationVerification(subparsers);
    addFilterExtraction(subparsers);
    addMetadataExtraction(subparsers);
    addColumnExtraction(subparsers);
    addFileSampling(subparsers);
    return parser;
  }

  /**
   * Options added here belong to the main parser, so on the command line they go before the
   * subcommand name.
   */
  private static ArgumentParser buildCommonArgumentParser() {
    final ArgumentParser parser =
        ArgumentParsers.newFor("grpcClient")
            .build()
            .defaultHelp(true)
            .description("Command line tool to make a GRPC calls for SDK.");

    parser
        .addArgument("-ho", "--host")
        .metavar("Host")
        .setDefault("localhost")
        .help("Host IP");

    // Input is converted to Integer, so a non-numeric port is rejected at parse time; it defaults
    // to 8990 when omitted.
    parser
        .addArgument("-p", "--port")
        .type(Integer.class)
        .metavar("Port")
        .setDefault(8990)
        .help("The port which the server listens to.");

    // The configuration file and the output directory are required for every command, including
    // the ones whose subparsers take no arguments.
    parser.addArgument("-co", "--conf")
        .metavar("file")
        .help("File containing the configuration object (json format).")
        .required(true);

    parser.addArgument("-o", "--output_dir")
        .metavar("directory")
        .help("The output directory to store extraction results.")
        .required(true);

    return parser;
  }
  
  // No parameters on subparser are needed for configuration verification.
  private static void addConfigurationVerification(Subparsers subparsers) {
    // This command takes only the shared top-level options.
    subparsers.addParser(GrpcRequest.CONFIGURATION_VERIFICATION.name()).setDefault("command", GrpcRequest.CONFIGURATION_VERIFICATION);
  }

  // No parameters on subparser are needed for filter extraction.
  private static void addFilterExtraction(Subparsers subparsers) {
    subparsers.addParser(GrpcRequest.FILTER_EXTRACTION.name()).setDefault("command", GrpcRequest.FILTER_EXTRACTION);
  }

  private static void addMetadataExtraction(Subparsers subparsers) {
    final Subparser parser = subparsers.addParser(
        GrpcRequest.METADATA_EXTRACTION.name())
        .setDefault("command", GrpcRequest.METADATA_EXTRACTION);

    // The flag takes a value that is converted to Boolean, and it is false when omitted.
    parser
        .addArgument("-i", "--isIncludeFilter")
        .setDefault(false)
        .type(Boolean.class)
        .help("Optional parameter, default value is True.");

    // With nargs "+", the flag needs at least one path when given; when omitted, the namespace has
    // no list for it.
    parser
        .addArgument("-fPaths", "--filterPaths")
        .nargs("+")
        .help("Provide an optional list of paths (e.g. bucket-1/, " +
            "bucket-2/) to filter extraction." +
            "This arguments works in conjunction with isIncludeFilter. " +
            "There are three cases: " +
            "1) Empty filter -> Run full extraction." +
            "2) Non empty filter and isIncludeFilter is True " +
            "-> Limit extraction to the list of provided paths." +
            "3) Non empty filter and isIncludeFilter is False -> " +
            "Extract everything except for the paths that are part of the filter.");

    // Bookmarks are passed through as raw strings; their key=value;key=value format is not checked
    // here.
    parser
        .addArgument("-bookmarks", "--bookmarks")
        .nargs("+")
        .help("Provide an optional list of bookmark(key-value pair) indicating " +
            "path/bucket for which full extraction was ran at least once. " +
            "Example: key:key1=val1;key2=val2, bucket:ExtractedItemName=bucket;ExtractionTimestamp=1638057600000 " +
            "Use cases: 1) If incremental sync is disabled, for the bookmark full metadata extraction will be skipped. " +
            "2) If incremental sync is enabled, for the bookmark only incremental metadata extraction will be done");
  }

  private static void addColumnExtraction(Subparsers subparsers) {
    final Subparser parser = subparsers.addParser(GrpcRequest.COLUMN_EXTRACTION.name())
        .setDefault("command", GrpcRequest.COLUMN_EXTRACTION);

    // Column extraction takes the same three options as metadata extraction.
    parser
        .addArgument("-i", "--isIncludeFilter")
        .setDefault(false)
        .type(Boolean.class)
        .help("Optional parameter, default value is True.");

    parser
        .addArgument("-fPaths", "--filterPaths")
        .nargs("+")
        .help("Provide an optional list of paths (e.g. bucket-1/, " +
            "bucket-2/) to filter extraction." +
            "This arguments works in conjunction with isIncludeFilter. " +
            "There are three cases: " +
            "1) Empty filter -> Run full column extraction." +
            "2) Non empty filter and isIncludeFilter is True " +
            "-> Limit column extraction to the list of provided paths." +
            "3) Non empty filter and isIncludeFilter is False -> " +
            "Extract everything except for the paths that are part of the filter.");

    parser
        .addArgument("-bookmarks", "--bookmarks")
        .nargs("+")
        .help("Provide an optional list of bookmark(key-value pair) indicating " +
            "path/bucket for which full column extraction was ran at least once. " +
            "Example: key:key1=val1;key2=val2, bucket:ExtractedItemName=bucket;ExtractionTimestamp=1638057600000 " +
            "Use cases: 1) If incremental sync is disabled, for the bookmark full column extraction will be skipped. " +
            "2) If incremental sync is enabled, for the bookmark only incremental column extraction will be done");
  }

  private static void addFileSampling(Subparsers subparsers) {
    final Subparser parser = subparsers.addParser(GrpcRequest.FILE_SAMPLING.name())
        .setDefault("command", GrpcRequest.FILE_SAMPLING);

    // Inside this subparser -p means path, not the top-level port, because options after the
    // subcommand name go to the subparser. At least one path is required.
    parser.addArgument("-p", "--path").metavar("list").nargs("+")
        .help("The list of the path to sample file.").required(true);
    parser
        .addArgument("-c", "--columns")
        .metavar("list")
        .nargs("+")
        .help("The list of columns (e.g. Column1 Column2) in the file to sample.")
        .required(true);
    // This option has no default, so it is null when omitted; FileSamplingClient then sends an
    // empty sensitive-column list.
    parser
        .addArgument("-sc", "--sensitive_columns")
        .metavar("list")
        .nargs("+")
        .help("The list of columns (e.g. Column1 Column2) in the file to be marked as sensitive for sampling. "
            + "Optional parameter, all columns will be sampled if there aren't any sensitive columns.");
    // Sample size, population size and timeout all have defaults, so FileSamplingClient can read
    // them with getInt without a null check.
    parser
        .addArgument("-ss", "--sample_size")
        .metavar("int")
        .type(Integer.class)
        .setDefault(100)
        .help("The number of samples to be streamed. Optional parameter, default value is 100");
    parser
        .addArgument("-ps", "--population_size")
        .metavar("int")
        .type(Integer.class)
        .setDefault(10000)
        .help("The population size of the sample. Optional parameter, default value is 10000.");
    parser
        .addArgument("-to", "--timeout")
        .metavar("int")
        .type(Integer.class)
        .setDefault(600)
        .help("The maximum number of seconds the sampling query can take for execution. "
            + "Optional parameter, default value is 600s.");
    // Neither key has a default, so each one is null in the namespace unless given.
    parser.addArgument("-key", "--awsAccessKeyId").help("Access Key for sampling");
    parser.addArgument("-secretkey", "--awsSecretKeyId").help("Secret Key for sampling");
    // The single-dash name also serves as the destination "isDirectory", which FileSamplingClient
    // reads with getBoolean; it defaults to false.
    parser.addArgument("-isDirectory")
        .setDefault(false)
        .type(Boolean.class)
        .help("To specify if sampling should be run on directory(resource set) or file");
  }
}
