/*
 * Converts an incoming protobuf end-session request into a model holding just the session id,
 * rejecting a zero id.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public final class EndSessionRequest {
  protected Long sessionId;

  public static EndSessionRequest fromProto(
      raltaro.sdk.rdbms.grpc.query.EndSessionRequest endSessionRequest)
      throws ConversionException {
    // An unset protobuf integer field reads as 0, so zero is treated as a missing session id.
    if (endSessionRequest.getSessionId() == 0) {
      throw new ConversionException("invalid session id");
    }
    return new EndSessionRequest(endSessionRequest.getSessionId());
  }
}
