/*
 * Base for command-line clients that call a connector over gRPC. The constructor opens a plaintext
 * channel and reads the output folder from the parsed arguments. execute runs the subclass's
 * sendRequestAndWriteStream, and close shuts the channel down. getDSConfigurationFromFile turns
 * the --conf JSON into a ProtobufConfiguration, mapping each top-level key through toValue.
 */
package raltaro.sdk.core.grpc.client;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.grpc.common.Dictionary;
import raltaro.sdk.grpc.common.ParameterValue;
import raltaro.sdk.grpc.common.ProtobufConfiguration;
import raltaro.sdk.grpc.common.TextList;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.sourceforge.argparse4j.inf.Namespace;

/**
 * Base of the command-line test clients: a channel to --host and --port, the output folder from
 * --output_dir and the connector's configuration from the JSON file given with --conf.
 */
public abstract class AbstractClient implements Closeable {
  protected final Namespace namespace;
  protected final ManagedChannel channel;
  protected final String outputDir;

  protected AbstractClient(Namespace namespace) {
    this.namespace = namespace;
    // The channel is built without TLS when the client is constructed, so its target stays fixed
    // for the client's lifetime.
    this.channel = ManagedChannelBuilder.forAddress(namespace.getString("host"), namespace.getInt("port"))
        .usePlaintext()
        .build();
    this.outputDir = namespace.getString("output_dir");
  }

  /**
   * Subclasses build and send their request here; execute adds nothing around it.
   */
  protected abstract void sendRequestAndWriteStream() throws IOException, ConversionException;

  public void execute() throws IOException, ConversionException {
    sendRequestAndWriteStream();
  }

  /**
   * Reads the --conf file: a JSON object whose keys are parameter keys and whose values are texts,
   * booleans, numbers, lists of texts or objects of texts.
   */
  protected ProtobufConfiguration getDSConfigurationFromFile() throws IOException, ConversionException {
    String content = Files.readString(Paths.get(namespace.getString("conf")));
    ProtobufConfiguration.Builder builder = ProtobufConfiguration.newBuilder();
    try {
      // getAsJsonObject throws IllegalStateException for any other top-level value, such as an
      // array, hence the second catch type.
      JsonObject json = JsonParser.parseString(content).getAsJsonObject();
      for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
        builder.putParameters(entry.getKey(), toValue(entry.getKey(), entry.getValue()));
      }
    } catch (JsonParseException | IllegalStateException ex) {
      throw new ConversionException("The configuration file is not a JSON object: " + ex.getMessage());
    }
    return builder.build();
  }

  private static ParameterValue toValue(String key, JsonElement element) throws ConversionException {
    ParameterValue.Builder value = ParameterValue.newBuilder();
    if (element.isJsonPrimitive()) {
      JsonPrimitive primitive = element.getAsJsonPrimitive();
      if (primitive.isBoolean()) {
        return value.setBoolean(primitive.getAsBoolean()).build();
      } else if (primitive.isNumber()) {
        // Every number becomes a double: 5432 is sent as 5432.0.
        return value.setNumber(primitive.getAsDouble()).build();
      }
      // Strings, the only other primitive kind, are sent as text.
      return value.setText(primitive.getAsString()).build();
    } else if (element.isJsonArray()) {
      TextList.Builder list = TextList.newBuilder();
      for (JsonElement item : element.getAsJsonArray()) {
        if (!item.isJsonPrimitive()) {
          throw new ConversionException("The list " + key + " may hold only texts.");
        }
        // Primitives of any kind are accepted and turned into text: [1, true] becomes "1" and
        // "true".
        list.addValues(item.getAsString());
      }
      return value.setTextList(list).build();
    } else if (element.isJsonObject()) {
      Dictionary.Builder dictionary = Dictionary.newBuilder();
      for (Map.Entry<String, JsonElement> item : element.getAsJsonObject().entrySet()) {
        if (!item.getValue().isJsonPrimitive()) {
          throw new ConversionException("The dictionary " + key + " may hold only texts.");
        }
        // The same rule as for lists applies: {"ssl": true} stores the text "true".
        dictionary.putEntries(item.getKey(), item.getValue().getAsString());
      }
      return value.setDictionary(dictionary).build();
    }
    // A JSON null lands here, since it is neither a primitive, an array nor an object.
    throw new ConversionException("The parameter " + key + " has no value.");
  }

  @Override
  public void close() {
    channel.shutdown();
    try {
      // Waits at most five seconds for calls to finish; if interrupted, the interrupt flag is
      // restored for the caller.
      channel.awaitTermination(5, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
