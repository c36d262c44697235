/*
 * Holds a decimal column value as a scale plus an unscaled integer, and converts it to the
 * protobuf BigDecimal inside RowData, with the unscaled part encoded as big-endian bytes.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import com.google.protobuf.ByteString;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public final class BigDecimal implements RowDataMessage<RowData> {
  protected Integer scale;
  protected BigInteger unscaledValue;

  /**
   * Splits the native decimal into its two parts, e.g. 12.34 gives scale 2 and unscaled value
   * 1234.
   */
  public BigDecimal(java.math.BigDecimal nativeBigDecimal) {
    this.scale = nativeBigDecimal.scale();
    this.unscaledValue = nativeBigDecimal.unscaledValue();
  }

  @Override
  public RowData toProto() throws ConversionException {
    // The all-args constructor accepts nulls, so both parts are checked here before building.
    if (scale == null) {
      throw new ConversionException("scale cannot be null");
    }
    if (unscaledValue == null) {
      throw new ConversionException("unscaledValue cannot be null");
    }
    // BigInteger.toByteArray yields big-endian two's-complement bytes, which is why the endianness
    // is fixed to BIG; e.g. -1.5 becomes scale 1 with unscaled -15, encoded as the single byte
    // 0xF1.
    return RowData.newBuilder()
        .setBigDecimal(
            raltaro.sdk.rdbms.grpc.query.BigDecimal.newBuilder()
                .setScale(scale)
                .setUnscaledValue(
                    raltaro.sdk.rdbms.grpc.query.BigInt.newBuilder()
                        .setValue(ByteString.copyFrom(unscaledValue.toByteArray()))
                        .setEndianness(BigInt.Endianness.BIG.getProtoValue())))
        .build();
  }
}
