/*
 * Parses the connector's command line and runs one of two subcommands. execute builds an
 * argparse4j parser, then either calls buildManifest and writes its JSON, or passes the port and
 * log level to startGrpcServer. Subclasses supply both of these methods.
 */
package raltaro.sdk.core.commands;

import raltaro.sdk.core.datasource.Datasource;
import raltaro.sdk.core.error.ConnectorException;
import raltaro.sdk.core.manifest.Manifest;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.sourceforge.argparse4j.ArgumentParsers;
import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;
import net.sourceforge.argparse4j.inf.Subparsers;

/**
 * The entry of a connector: its main hands the datasource to a command executor and calls
 * execute with the command-line arguments. "manifest" writes the manifest as JSON to a file;
 * "start" serves the datasource on a port until the server shuts down.
 */
public abstract class AbstractCommandExecutor<D extends Datasource> {
  private static final String MANIFEST = "manifest";
  private static final String START = "start";

  protected D datasource;

  protected AbstractCommandExecutor(D datasource) {
    this.datasource = datasource;
  }

  public abstract void startGrpcServer(int port, String loglevel) throws IOException, InterruptedException;

  protected abstract Manifest buildManifest(D datasource) throws ConnectorException;

  public void execute(String[] args) throws IOException, InterruptedException, ConnectorException {
    ArgumentParser parser = ArgumentParsers.newFor("connector").build().defaultHelp(true)
        .description("Writes the connector's manifest or serves the connector over gRPC.");
    // dest("command") stores the chosen subcommand's name under "command", which the branch below
    // reads.
    Subparsers subparsers = parser.addSubparsers().dest("command");
    subparsers.addParser(MANIFEST).help("Write the manifest as JSON.")
        .addArgument("-o", "--output").setDefault("manifest.json").help("The file to write.");
    ArgumentParser start = subparsers.addParser(START).help("Start the gRPC server.");
    start.addArgument("-p", "--port").type(Integer.class).required(true).help("The port to listen on.");
    start.addArgument("-l", "--loglevel").setDefault("INFO").help("The log level, e.g. DEBUG or INFO.");

    Namespace namespace;
    try {
      namespace = parser.parseArgs(args);
    } catch (ArgumentParserException e) {
      // handleError prints the usage and the parse error; execute then returns without running
      // anything or throwing.
      parser.handleError(e);
      return;
    }

    if (MANIFEST.equals(namespace.getString("command"))) {
      String json = buildManifest(datasource).toJson();
      // Written as UTF-8 to --output, which is manifest.json by default; an existing file is
      // replaced.
      Files.write(Paths.get(namespace.getString("output")), json.getBytes(StandardCharsets.UTF_8));
    } else {
      // Of the defined subcommands, only "start" reaches here. --port is required there, and
      // --loglevel is passed on as unchecked text, INFO by default.
      startGrpcServer(namespace.getInt("port"), namespace.getString("loglevel"));
    }
  }
}
