/*
 * Builds the argparse4j parser for the gRPC client tool. It has one top-level parser with the
 * connection and file options shared by every command, plus one subparser per GrpcRequest constant
 * carrying that command's own options. Each subparser is named after its constant and sets
 * "command" to that constant as a default, which ClientFactory later reads from the Namespace to
 * pick the client. The add methods only register arguments and keep no state, so each call to
 * build returns a new, independent parser.
 */
package raltaro.sdk.rdbms.grpc.client;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.impl.Arguments;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.Subparser;
import net.sourceforge.argparse4j.inf.Subparsers;

/**
 * Holds only static methods. build is package-private, so it is called from within this package.
 */
public class ParserFactory {
    /**
     * @return Argument parser to read command line arguments
     */
    static ArgumentParser build() {

        // Options on this top-level parser are shared by every subcommand and go before the
        // subcommand name, e.g. -co conf.json -o out METADATA_EXTRACTION. Each subparser knows
        // only its own options.
        ArgumentParser parser = buildCommonArgumentParser();
        // The chosen subcommand is recorded under "command", and every add method also sets a
        // default for that same key on its subparser. ClientFactory reads the value from this key.
        Subparsers subparsers = parser.addSubparsers()
                .dest("command");

        // Each call registers one subcommand named after a GrpcRequest constant. A constant with
        // no call here can't be chosen from the command line, even though ClientFactory has a case
        // for it. The order of these calls doesn't affect which client runs.
        addConfigurationVerification(subparsers);
        addQueryExtractionCommand(subparsers);
        addFilterExtraction(subparsers);
        addTableExtraction(subparsers);
        addMetadataExtraction(subparsers);
        addTableSampling(subparsers);
        addColumnProfiling(subparsers);
        addCustomFieldExtraction(subparsers);
        addCustomFieldSync(subparsers);
        addPolicyExtraction(subparsers);
        addPolicySync(subparsers);
        addDirectLineageExtraction(subparsers);
        addQueryService(subparsers);
        return parser;
    }

    private static ArgumentParser buildCommonArgumentParser() {
        // The name grpcClient appears in usage and help output. defaultHelp(true) makes the help
        // list each option's default, such as 8980 for the port.
        ArgumentParser grpcClientparser = ArgumentParsers.newFor("grpcClient")
                .build()
                .defaultHelp(true)
                .description("Command line tool to make a GRPC calls for SDK.");

        // Any string is accepted as the host, and localhost is used when the flag is absent.
        grpcClientparser
                .addArgument("-ho", "--host")
                .metavar("Host")
                .setDefault("localhost")
                .help("Host IP");

        // Typed as Integer, so a value such as -p abc is rejected while parsing. The default 8980
        // is already stored as an Integer.
        grpcClientparser
                .addArgument("-p", "--port")
                .type(Integer.class)
                .metavar("Port")
                .setDefault(8980)
                .help("The port which the server listens to.");

        // Required for every subcommand, including those that add no options of their own, so even
        // CONFIGURATION_VERIFICATION needs -co and -o. Only the path is stored; the file is not
        // opened here.
        grpcClientparser
                .addArgument("-co", "--conf")
                .metavar("file")
                .help("File containing the configuration object (json format).")
                .required(true);

        // Also required for every subcommand. Only the directory path is kept.
        grpcClientparser
                .addArgument("-o", "--output_dir")
                .metavar("directory")
                .help("The output directory to store extraction results.")
                .required(true);

        return grpcClientparser;
    }

    /**
     * Adds a subcommand with no options of its own. It uses only the shared host, port,
     * configuration and output options.
     */
    private static void addConfigurationVerification(Subparsers subparsers) {
        subparsers.addParser(GrpcRequest.CONFIGURATION_VERIFICATION.name())
                .setDefault("command", GrpcRequest.CONFIGURATION_VERIFICATION);
    }

    /**
     * Like configuration verification, it takes only the shared options.
     */
    private static void addFilterExtraction(Subparsers subparsers) {
        subparsers.addParser(GrpcRequest.FILTER_EXTRACTION.name())
                .setDefault("command", GrpcRequest.FILTER_EXTRACTION);
    }

    private static void addTableExtraction(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.TABLE_EXTRACTION.name())
                .setDefault("command", GrpcRequest.TABLE_EXTRACTION);

        // The whole dotted name is passed as one string, e.g. Catalog.Schema.Table. This parser
        // doesn't split it into parts.
        parser
                .addArgument("-t", "--table")
                .setDefault("")
                .required(true)
                .help("The table's fully qualified name separated by \".\". E.g. Catalog.Schema.Table or Schema.Table");

        // Optional and not limited to a fixed set of values. Any string is stored, and TABLE is
        // used when the flag is absent.
        parser
                .addArgument("-tt", "--tableType")
                .setDefault("TABLE")
                .required(false)
                .help("The table type. Possible values can be 'TABLE','VIEW','SYNONYM', etc.");
    }

    private static void addMetadataExtraction(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.METADATA_EXTRACTION.name())
                .setDefault("command", GrpcRequest.METADATA_EXTRACTION);

        // Converted from text to Boolean, where only true, in any letter case, gives true. So -i
        // yes or -i 1 gives false, and leaving the flag out keeps true.
        parser
                .addArgument("-i", "--isIncludeFilter")
                .setDefault(true)
                .type(Boolean.class)
                .help("Optional parameter, default value is True.");

        // nargs("+") needs at least one value once the flag is given; e.g. -s Cat1.Sch1 Cat2.Sch2
        // stores a two-item list. No default is set, so without the flag the Namespace holds null
        // rather than an empty list.
        parser
                .addArgument("-s", "--schemas")
                .nargs("+")
                .help("Provide an optional list of Schemas (e.g. Catalog1.Schema1, Catalog2.Schema2) to filter extraction."
                        + "This arguments works in conjunction with isIncludeFilter. There are three cases: "
                        + "1) Empty filter -> Run full extraction."
                        + "2) Non empty filter and isIncludeFilter is True -> Limit extraction to the list of provided schemas."
                        + "3) Non empty filter and isIncludeFilter is False -> Extract everything except for the metadata that are part of the filter.");
    }

    private static void addQueryExtractionCommand(Subparsers subparsers) {
        Subparser queryExtraction = subparsers.addParser(GrpcRequest.QUERY_EXTRACTION.name())
                .setDefault("command", GrpcRequest.QUERY_EXTRACTION);

        // Kept as a raw string. Neither format named in the help is checked while parsing, so a
        // malformed timestamp passes this parser.
        queryExtraction
                .addArgument("-st", "--start_time")
                .metavar("string")
                .help("Start timestamp. Supported formats are yyyy-MM-dd HH:mm:ss.SSS z and yyyy-MM-dd e.g 2020-01-01 05:30:00.000 IST")
                .required(true);

        // Handled the same way as start_time: required and stored unparsed.
        queryExtraction
                .addArgument("-et", "--end_time")
                .metavar("string")
                .help("End timestamp. Supported formats are yyyy-MM-dd HH:mm:ss.SSS z and yyyy-MM-dd e.g 2020-01-01 05:30:00.000 IST (or) 2020-01-01")
                .required(true);

        // The default is written as (long) 0 so it is stored as a Long, like parsed values. A
        // plain 0 would be stored as an Integer, and reading it from the Namespace as a Long would
        // fail with a ClassCastException.
        queryExtraction
                .addArgument("-l", "--limit")
                .metavar("long")
                .type(Long.class)
                .help("Number of query statements to extract. " +
                        "Optional parameter, limit is applied only when this parameter is passed.")
                .setDefault((long) 0);
    }

    private static void addQueryService(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.QUERY_SERVICE.name())
                .setDefault("command", GrpcRequest.QUERY_SERVICE);
        // Required. The whole query text must arrive as a single argument, so a query containing
        // spaces has to be quoted in the shell.
        parser
                .addArgument("-q", "--query")
                .metavar("string")
                .help("The string of the query to execute")
                .required(true);

        // Has no default, so leaving the flag out puts null in the Namespace. QueryServiceClient
        // treats that null as the signal to start a new session before querying.
        parser
                .addArgument("-sid", "--session_id")
                .metavar("long")
                .type(Long.class)
                .help("An existing session id to target for the query");
    }

    private static void addTableSampling(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.TABLE_SAMPLING.name())
                .setDefault("command", GrpcRequest.TABLE_SAMPLING);

        // Here -s is a single schema string, while other subcommands use -s for a list of schemas.
        // Each subparser keeps its own options, so the same flag can mean different things under
        // different subcommands.
        parser
                .addArgument("-s", "--schema")
                .metavar("string")
                .help("The schema name of the table to sample. (e.g. Catalog1.Schema1 or Schema1 )")
                .required(true);

        parser
                .addArgument("-t", "--table")
                .metavar("string")
                .help("The name of the table to sample.")
                .required(true);

        // One or more column names are required; e.g. -c Column1 Column2 stores a two-item list.
        parser
                .addArgument("-c", "--columns")
                .metavar("list")
                .nargs("+")
                .help("The list of columns (e.g. Column1 Column2) in the table to sample.")
                .required(true);

        // Optional with no default, so it is null when the flag is absent.
        parser
                .addArgument("-sc", "--sensitive_columns")
                .metavar("list")
                .nargs("+")
                .help("The list of columns (e.g. Column1 Column2) in the table to be marked as sensitive for sampling. " +
                        "Optional parameter, all columns will be sampled if there aren't any sensitive columns.");

        // This and the next two integer options fall back to 100 samples, a population of 10000
        // and 600 seconds when omitted. Each rejects non-numeric values.
        parser
                .addArgument("-ss", "--sample_size")
                .metavar("int")
                .type(Integer.class)
                .setDefault(100)
                .help("The number of samples to be streamed. " +
                        "Optional parameter, default value is 100");

        parser
                .addArgument("-ps", "--population_size")
                .metavar("int")
                .type(Integer.class)
                .setDefault(10000)
                .help("The population size of the sample. " +
                        "Optional parameter, default value is 10000.");

        parser
                .addArgument("-to", "--timeout")
                .metavar("int")
                .type(Integer.class)
                .setDefault(600)
                .help("The maximum number of seconds the sampling query can take for execution. " +
                        "Optional parameter, default value is 600s.");

    }

    /**
     * Schema, table, column and type are each required and taken as a single string. The type is
     * free text and isn't checked against any list.
     */
    private static void addColumnProfiling(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.COLUMN_PROFILING.name())
                .setDefault("command", GrpcRequest.COLUMN_PROFILING);

        parser
                .addArgument("-s", "--schema")
                .metavar("string")
                .help("The schema name of the column to profile. (e.g. Catalog1.Schema1 or Schema1 )")
                .required(true);

        parser
                .addArgument("-t", "--table")
                .metavar("string")
                .help("The table name of the column to profile. (e.g. Table1 )")
                .required(true);

        parser
                .addArgument("-c", "--column")
                .metavar("string")
                .help("The name of the column to profile. (e.g. Column1 )")
                .required(true);

        parser
                .addArgument("-ty", "--type")
                .metavar("string")
                .help("The column type (e.g. String or Int or Char )")
                .required(true);

        // Typed as Integer; 100 is used when the flag is absent.
        parser
                .addArgument("-ss", "--sample_size")
                .metavar("int")
                .type(Integer.class)
                .setDefault(100)
                .help("The sample size to use for profiling. " +
                        "Optional parameter, default value is 1000");

        parser
                .addArgument("-to", "--timeout")
                .metavar("int")
                .type(Integer.class)
                .setDefault(600)
                .help("The maximum number of seconds the sampling query can take for execution. " +
                        "Optional parameter, default value is 600s.");
    }

    /**
     * Uses the same filter pair as metadata extraction: -i defaults to true, and -s takes one or
     * more schemas or is null when omitted.
     */
    private static void addCustomFieldExtraction(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.CUSTOM_FIELD_EXTRACTION.name())
                .setDefault("command", GrpcRequest.CUSTOM_FIELD_EXTRACTION);

        parser
                .addArgument("-i", "--isIncludeFilter")
                .setDefault(true)
                .type(Boolean.class)
                .help("Optional parameter, default value is True.");

        parser
                .addArgument("-s", "--schemas")
                .nargs("+")
                .help("Provide an optional list of Schemas (e.g. Catalog1.Schema1, Catalog2.Schema2) to filter extraction."
                        + "This arguments works in conjunction with isIncludeFilter. There are three cases: "
                        + "1) Empty filter -> Run full extraction."
                        + "2) Non empty filter and isIncludeFilter is True -> Limit extraction to the list of provided schemas."
                        + "3) Non empty filter and isIncludeFilter is False -> Extract everything except for the metadata that are part of the filter.");
    }

    /**
     * Both options are required file paths. The parser stores them as strings and neither checks
     * that the files exist nor reads them.
     */
    private static void addCustomFieldSync(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.CUSTOM_FIELD_SYNC.name())
                .setDefault("command", GrpcRequest.CUSTOM_FIELD_SYNC);

        parser
                .addArgument("-a", "--auth")
                .metavar("file")
                .help("A path to a file containing auth credentials.")
                .required(true);

        parser
                .addArgument("-u", "--updates")
                .metavar("file")
                .help("A path to a file containing a list of Custom Field Value updates to be applied during sync operation. ")
                .required(true);
    }

    private static void addPolicyExtraction(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.POLICY_EXTRACTION.name())
                .setDefault("command", GrpcRequest.POLICY_EXTRACTION);

        parser
                .addArgument("-i", "--isIncludeFilter")
                .setDefault(true)
                .type(Boolean.class)
                .help("Optional parameter, default value is True.");

        parser
                .addArgument("-s", "--schemas")
                .nargs("+")
                .help("Provide an optional list of Schemas (e.g. Catalog1.Schema1, Catalog2.Schema2) to filter extraction."
                        + "This arguments works in conjunction with isIncludeFilter. There are three cases: "
                        + "1) Empty filter -> Run full extraction."
                        + "2) Non empty filter and isIncludeFilter is True -> Limit extraction to the list of provided schemas."
                        + "3) Non empty filter and isIncludeFilter is False -> Extract everything except for the metadata that are part of the filter.");
    }

    private static void addPolicySync(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.POLICY_SYNC.name())
                .setDefault("command", GrpcRequest.POLICY_SYNC);

        parser
                .addArgument("-a", "--auth")
                .metavar("file")
                .help("A path to a file containing auth credentials.")
                .required(true);

        // storeTrue makes this a flag that takes no value: it stores true when present and false
        // when absent, and the help calls the absent case apply.
        parser
                .addArgument("-r", "--revoke")
                .action(Arguments.storeTrue())
                .help("An option to choose revoke for policy sync request. Default operation would be taken as apply");

        // Takes a path to a file, not the ID itself, and is required like the other two paths.
        parser
                .addArgument("-id", "--apiId")
                .metavar("file")
                .help("A path to a file defining the policy API ID to use for sync operation.")
                .required(true);

        // Here -s names a file, unlike the schema list that -s means for the extraction
        // subcommands.
        parser
                .addArgument("-s", "--syncValues")
                .metavar("file")
                .help("A path to file containing a list of object identifiers, along with list of column identifiers for each, to be applied or revoked with a policy during sync operation. ")
                .required(true);
    }

    /**
     * Uses the same -i and -s pair, with the same defaults, as metadata extraction.
     */
    private static void addDirectLineageExtraction(Subparsers subparsers) {
        Subparser parser = subparsers.addParser(GrpcRequest.DIRECT_LINEAGE_EXTRACTION.name())
                .setDefault("command", GrpcRequest.DIRECT_LINEAGE_EXTRACTION);

        parser
                .addArgument("-i", "--isIncludeFilter")
                .setDefault(true)
                .type(Boolean.class)
                .help("Optional parameter, default value is True.");

        parser
                .addArgument("-s", "--schemas")
                .nargs("+")
                .help("Provide an optional list of Schemas (e.g. Catalog1.Schema1, Catalog2.Schema2) to filter direct lineage extraction."
                    + "This arguments works in conjunction with isIncludeFilter. There are three cases: "
                    + "1) Empty filter -> Run full extraction."
                    + "2) Non empty filter and isIncludeFilter is True -> Limit extraction to the list of provided schemas."
                    + "3) Non empty filter and isIncludeFilter is False -> Extract everything except for the metadata that are part of the filter.");
    }
}
