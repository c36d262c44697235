package raltaro.sdk.core.request;

import raltaro.sdk.core.manifest.parameter.Parameter;
import raltaro.sdk.grpc.common.ParameterValue;
import raltaro.sdk.grpc.common.ProtobufConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The connector's own settings. A connector's configuration class declares its parameters in its
 * constructor; a request's values are merged over their defaults.
 */
public abstract class Configuration {
  /**
   * gRPC's default limit on a received message.
   */
  private static final int DEFAULT_MESSAGE_SIZE = 4 * 1024 * 1024;

  private final Map<String, Parameter> parameters = new LinkedHashMap<>();
  private final Map<String, Object> values = new HashMap<>();

  protected void addParameter(Parameter parameter) {
    parameters.put(parameter.getKey(), parameter);
  }

  public Collection<Parameter> getParameters() {
    return new ArrayList<>(parameters.values());
  }

  /**
   * Takes the request's values of the declared parameters; other keys are ignored.
   *
   * @return this configuration
   */
  public Configuration merge(ProtobufConfiguration configuration) {
    for (Map.Entry<String, ParameterValue> entry : configuration.getParametersMap().entrySet()) {
      if (parameters.containsKey(entry.getKey())) {
        values.put(entry.getKey(), valueOf(entry.getValue()));
      }
    }
    return this;
  }

  private static Object valueOf(ParameterValue value) {
    switch (value.getValueCase()) {
      case TEXT: return value.getText();
      case BOOLEAN: return value.getBoolean();
      case NUMBER: return value.getNumber();
      case TEXTLIST: return new ArrayList<>(value.getTextList().getValuesList());
      case DICTIONARY: return new HashMap<>(value.getDictionary().getEntriesMap());
      default: return null;
    }
  }

  /**
   * The request's value of the parameter, else its default.
   */
  public Object getValue(String key) {
    if (values.containsKey(key)) {
      return values.get(key);
    }
    Parameter parameter = parameters.get(key);
    return parameter == null ? null : parameter.getDefaultValue();
  }

  public String getString(String key) {
    Object value = getValue(key);
    if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
      return String.valueOf(((Double) value).longValue());
    }
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String key) {
    Object value = getValue(key);
    return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(getString(key));
  }

  /**
   * The largest message, in bytes, that a stream may send.
   */
  public int getMessageSize() {
    return DEFAULT_MESSAGE_SIZE;
  }
}
