package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The name of a database object as the source spells it.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class Name implements Streamable<raltaro.sdk.rdbms.grpc.mde.Name> {
  private final String original;

  public Name(String original) {
    this.original = original;
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.Name toProto() throws ConversionException {
    if (original == null) {
      throw new ConversionException(SdkErrorCode.MISSING_NAME);
    }
    return raltaro.sdk.rdbms.grpc.mde.Name.newBuilder().setOriginal(original).build();
  }

  public static Name fromProto(raltaro.sdk.rdbms.grpc.mde.Name proto) {
    return new Name(proto.getOriginal());
  }

  /**
   * An unset or empty name in a message stands for no name.
   */
  static Name fromOptionalProto(boolean present, raltaro.sdk.rdbms.grpc.mde.Name proto) {
    return present && !proto.getOriginal().isEmpty() ? fromProto(proto) : null;
  }
}
