package raltaro.sdk.rdbms.query.models;

import raltaro.sdk.core.stream.ConversionException;
import raltaro.sdk.rdbms.grpc.query.RowData;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import com.google.protobuf.Timestamp;

import lombok.Getter;
import lombok.Setter;

/**
 * A point in time as seconds and nanos since the epoch, with the offset in minutes of the zone it
 * was written in (0 when the value carries none); the date member of RowData.
 */
@Getter
@Setter
public final class Date implements RowDataMessage<RowData> {
  protected long seconds;
  protected int nanos;
  protected long timezoneOffsetMinutes;

  public Date(long seconds) {
    this.seconds = seconds;
  }

  @Override
  public RowData toProto() throws ConversionException {
    return RowData.newBuilder()
        .setDate(
            raltaro.sdk.rdbms.grpc.query.Date.newBuilder()
                .setTimestamp(Timestamp.newBuilder().setSeconds(seconds).setNanos(nanos))
                .setTimezoneOffsetMinutes(timezoneOffsetMinutes))
        .build();
  }
}
