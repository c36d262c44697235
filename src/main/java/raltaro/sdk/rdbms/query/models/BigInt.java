/*
 * Holds an arbitrary-precision integer column value as raw bytes plus a byte order, and converts
 * it to the protobuf BigInt inside RowData. The nested enum pairs each byte order with its
 * protobuf counterpart so the conversion can pass it straight through.
 */
package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import com.google.protobuf.ByteString;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.apache.commons.lang3.ArrayUtils;

@Getter
@AllArgsConstructor
public final class BigInt implements RowDataMessage<RowData> {
  public enum Endianness {
    BIG(raltaro.sdk.rdbms.grpc.query.Endianness.BIG),
    LITTLE(raltaro.sdk.rdbms.grpc.query.Endianness.LITTLE);

    private final raltaro.sdk.rdbms.grpc.query.Endianness protoValue;

    Endianness(raltaro.sdk.rdbms.grpc.query.Endianness protoValue) {
      this.protoValue = protoValue;
    }

    public raltaro.sdk.rdbms.grpc.query.Endianness getProtoValue() {
      return protoValue;
    }
  }

  /**
   * Interpreted in the order given by endianness; the bytes are copied into a ByteString only when
   * converting.
   */
  protected byte[] bytes;
  protected Endianness endianness;

  /**
   * toByteArray gives the minimal big-endian two's-complement form, at least one byte, e.g. 256
   * becomes {0x01, 0x00}, hence BIG.
   */
  public BigInt(BigInteger nativeBigInteger) {
    this.bytes = nativeBigInteger.toByteArray();
    this.endianness = Endianness.BIG;
  }

  @Override
  public RowData toProto() throws ConversionException {
    // ArrayUtils.isEmpty is true for both null and zero length; a native BigInteger always gives
    // at least one byte (zero gives {0x00}), so only all-args construction can fail here.
    if (ArrayUtils.isEmpty(bytes)) {
      throw new ConversionException("bytes must be non-empty");
    }
    if (endianness == null) {
      throw new ConversionException("endianness must be specified");
    }
    return RowData.newBuilder()
        .setBigInt(
            raltaro.sdk.rdbms.grpc.query.BigInt.newBuilder()
                .setValue(ByteString.copyFrom(bytes))
                .setEndianness(endianness.getProtoValue()))
        .build();
  }
}
