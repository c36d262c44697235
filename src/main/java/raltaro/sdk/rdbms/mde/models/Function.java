/*
 * Collects a function's id, optional comment and signatures, then converts them to a message in
 * which only the set parts appear. Signatures accumulate through addSignature and are sent in the
 * order added.
 */
package raltaro.sdk.rdbms.mde.models;

import raltaro.sdk.core.error.SdkErrorCode;
import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.core.stream.Streamable;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A stored function or procedure with its signatures. Only the id is required.
 */
@Getter
@EqualsAndHashCode
@ToString
public final class Function implements Streamable<raltaro.sdk.rdbms.grpc.mde.Function> {
  private final FunctionId id;
  @Setter
  private String sourceComment;
  /**
   * An ArrayList, so a signature added twice is sent twice.
   */
  private final List<String> signatures = new ArrayList<>();

  public Function(FunctionId id) {
    this.id = id;
  }

  public void addSignature(String signature) {
    signatures.add(signature);
  }

  @Override
  public raltaro.sdk.rdbms.grpc.mde.Function toProto() throws ConversionException {
    // The id is checked before anything else is built, so a function without one fails with
    // MISSING_OBJECT_ID whatever else is set.
    if (id == null) {
      throw new ConversionException(SdkErrorCode.MISSING_OBJECT_ID);
    }
    var builder = raltaro.sdk.rdbms.grpc.mde.Function.newBuilder().setId(id.toProto());
    if (sourceComment != null) {
      builder.setSourceComment(sourceComment);
    }
    return builder.addAllSignatures(signatures).build();
  }
}
