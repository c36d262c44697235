/*
 * Base of the file system command line clients. main parses the arguments, ClientFactory picks the
 * client, and the static execute runs it inside try-with-resources so it is always closed.
 * Subclasses call buildMetadataExtractionRequest, which turns the configuration file, the
 * filterPaths list, the isIncludeFilter flag and the bookmarks list into one request.
 * parseBookmark reads each bookmark for it.
 */
package raltaro.sdk.fs.grpc.client;

import raltaro.sdk.core.grpc.client.AbstractClient;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.fs.grpc.FileSystemGrpc;
import raltaro.sdk.fs.grpc.mde.Bookmark;
import raltaro.sdk.fs.grpc.mde.MetadataExtractionRequest;
import raltaro.sdk.fs.grpc.mde.Path;
import raltaro.sdk.fs.grpc.mde.PathFilter;

import java.io.IOException;
import java.util.List;

import net.sourceforge.argparse4j.inf.ArgumentParser;
import net.sourceforge.argparse4j.inf.ArgumentParserException;
import net.sourceforge.argparse4j.inf.Namespace;

import org.apache.log4j.Logger;

public abstract class AbstractFSClient extends AbstractClient {

  private static final Logger LOGGER = Logger.getLogger(AbstractFSClient.class.getName());

  /**
   * Created from the inherited channel after the superclass constructor returns; subclasses send
   * their calls through it.
   */
  protected final FileSystemGrpc.FileSystemBlockingStub blockingStub = FileSystemGrpc.newBlockingStub(channel);

  AbstractFSClient(final Namespace namespace) {
    super(namespace);
  }

  public static void execute(final Namespace namespace) throws IOException, ConversionException {
    // The client is closed even when execute throws, and the exception then propagates to main.
    try (AbstractFSClient client = ClientFactory.buildClient(namespace)) {
      client.execute();
    }
  }

  public static void main(final String[] args) {
    final ArgumentParser parser = ParserFactory.build();
    // Argument errors go to the parser's handleError, while conversion and IO failures are only
    // logged, so main returns normally in those cases.
    try {
      execute(parser.parseArgs(args));
    } catch (final ArgumentParserException e) {
      parser.handleError(e);
    } catch (final ConversionException e) {
      LOGGER.error("Invalid configuration object.", e);
    } catch (final IOException e) {
      LOGGER.error("Unexpected IO Error", e);
    }
  }

  /**
   * The request of metadata and column extraction: the configuration, the -fPaths filter with -i,
   * and the -bookmarks.
   */
  protected MetadataExtractionRequest buildMetadataExtractionRequest() throws IOException, ConversionException {
    final MetadataExtractionRequest.Builder builder = MetadataExtractionRequest.newBuilder();
    builder.setConfiguration(getDSConfigurationFromFile());
    builder.setIsIncludeFilter(namespace.getBoolean("isIncludeFilter"));

    final PathFilter.Builder filter = PathFilter.newBuilder();
    final List<String> paths = namespace.getList("filterPaths");
    // getList yields null for an absent option, so a missing filter gives an empty PathFilter
    // rather than an error.
    if (paths != null) {
      for (final String path : paths) {
        filter.addPath(Path.newBuilder().setPath(path));
      }
    }
    builder.setFilter(filter);

    // Bookmarks are optional too; the first malformed one throws ConversionException, and no
    // request is built.
    final List<String> bookmarks = namespace.getList("bookmarks");
    if (bookmarks != null) {
      for (final String bookmark : bookmarks) {
        builder.addBookmark(parseBookmark(bookmark));
      }
    }
    return builder.build();
  }

  /**
   * Reads one bookmark in the key:name=value;name=value form.
   */
  static Bookmark parseBookmark(final String bookmark) throws ConversionException {
    final int colon = bookmark.indexOf(':');
    // The key must be non-empty: a missing colon gives -1 and a leading colon gives 0, and both
    // are refused.
    if (colon <= 0) {
      throw new ConversionException("Bookmark " + bookmark + " is not in the key:name=value;... form.");
    }
    final Bookmark.Builder builder = Bookmark.newBuilder().setKey(bookmark.substring(0, colon));
    // Everything after the first colon is split on semicolons; for tbl:a=1;b=x=y the key is tbl
    // and the values are a to 1 and b to x=y, since only the first equals sign splits.
    for (final String pair : bookmark.substring(colon + 1).split(";")) {
      final int equals = pair.indexOf('=');
      // Each pair needs a non-empty name, so an empty part, as from tbl: or a=1;;b=2, is refused;
      // a trailing semicolon is accepted because split drops trailing empty strings.
      if (equals <= 0) {
        throw new ConversionException("Bookmark " + bookmark + " is not in the key:name=value;... form.");
      }
      // putValues replaces an earlier pair with the same name, so the last duplicate wins.
      builder.putValues(pair.substring(0, equals), pair.substring(equals + 1));
    }
    return builder.build();
  }
}
