/*
 * Builds the argparse4j parser, with shared connection, configuration and output options at the
 * top level and the METADATA_EXTRACTION subcommand carrying its own options. Parsed values land in
 * a Namespace under keys taken from the long option names, such as host, conf, output_dir,
 * isIncludeFilter and schemas, which the clients read.
 */
package raltaro.sdk.elt.grpc.client;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.Subparser;
import net.sourceforge.argparse4j.inf.Subparsers;

public class ParserFactory {

  static ArgumentParser build() {
    final ArgumentParser parser = buildCommonArgumentParser();

    // add command arguments
    final Subparsers subparsers = parser.addSubparsers().dest("command");
    addMetadataExtraction(subparsers);
    return parser;
  }

  private static ArgumentParser buildCommonArgumentParser() {
    final ArgumentParser parser =
        ArgumentParsers.newFor("grpcClient")
            .build()
            .defaultHelp(true)
            .description("Command line tool to make a GRPC calls for SDK.");
    parser.addArgument("-ho", "--host").metavar("Host").setDefault("localhost").help("Host IP");
    // Non-integer values are rejected as a parse error.
    parser
        .addArgument("-p", "--port")
        .type(Integer.class)
        .metavar("Port")
        .setDefault(8990)
        .help("The port which the server listens to.");
    parser
        .addArgument("-co", "--conf")
        .metavar("file")
        .help("File containing the configuration object (json format).")
        .required(true);
    parser
        .addArgument("-o", "--output_dir")
        .metavar("directory")
        .help("The output directory to store extraction results.")
        .required(true);

    return parser;
  }

  private static void addMetadataExtraction(final Subparsers subparsers) {
    final Subparser parser =
        subparsers
            .addParser(GrpcRequest.METADATA_EXTRACTION.name())
            .setDefault("command", GrpcRequest.METADATA_EXTRACTION);
    parser
        .addArgument("-i", "--isIncludeFilter")
        .setDefault(false)
        .type(Boolean.class)
        .help("Optional parameter, default value is True.");
    // nargs + takes one or more space-separated values after -s, and getFilterItem later splits
    // each one on its dot.
    parser
        .addArgument("-s", "--schemas")
        .nargs("+")
        .help(
            "Provide an optional list of Schemas (e.g. Catalog1.Schema1, Catalog2.Schema2) to filter"
                + " extraction.This arguments works in conjunction with isIncludeFilter. There are"
                + " three cases: 1) Empty filter -> Run full extraction.2) Non empty filter and"
                + " isIncludeFilter is True -> Limit extraction to the list of provided"
                + " schemas.3) Non empty filter and isIncludeFilter is False -> Extract everything"
                + " except for the metadata that are part of the filter.");
  }
}
