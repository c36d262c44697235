/*
 * Maps JDBC type codes to converters: most codes share a stateless singleton, while composite
 * types get a fresh converter holding this factory, so nested values are converted with the same
 * mapping. CLOB and NCLOB converters are created on each call, but all of them receive one
 * character buffer owned by the factory. Unlisted codes throw rather than return a fallback.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.conversions.exceptions.ConversionNotImplementedException;

import java.sql.Types;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class DefaultConverterFactory implements ConverterFactory {

    @NotNull
    @Override
    public Converter<?> getConverter(int jdbcTypeCode) {
        return switch (jdbcTypeCode) {
            case Types.NULL -> Null.INSTANCE;

            // TINYINT, BIT and SMALLINT all share the Bit converter.
            case Types.TINYINT, Types.BIT,
                    Types.SMALLINT -> Bit.INSTANCE;
            case Types.INTEGER -> Integer.INSTANCE;
            case Types.BIGINT -> BigInt.INSTANCE;
            case Types.BOOLEAN -> Boolean.INSTANCE;

            case Types.FLOAT -> Float.INSTANCE;
            case Types.REAL -> Real.INSTANCE;
            case Types.DOUBLE -> Double.INSTANCE;

            // Numeric declares no INSTANCE of its own, so Numeric.INSTANCE is the inherited
            // Decimal singleton and NUMERIC and DECIMAL get the same object.
            case Types.NUMERIC -> Numeric.INSTANCE;
            case Types.DECIMAL -> Decimal.INSTANCE;

            case Types.CHAR -> Char.INSTANCE;
            case Types.VARCHAR -> VarChar.INSTANCE;
            case Types.LONGVARCHAR -> LongVarChar.INSTANCE;
            case Types.NCHAR -> NChar.INSTANCE;
            case Types.NVARCHAR -> NVarChar.INSTANCE;
            case Types.LONGNVARCHAR -> LongNVarChar.INSTANCE;
            // Each call makes a new converter, but charBuffer returns the same array every time,
            // so all Clob and NClob converters from this factory share it.
            case Types.NCLOB -> new NClob(charBuffer.get());

            case Types.CLOB -> new Clob(charBuffer.get());
            case Types.BLOB -> Blob.INSTANCE;

            case Types.BINARY -> Binary.INSTANCE;
            case Types.VARBINARY -> VarBinary.INSTANCE;
            case Types.LONGVARBINARY -> LongVarBinary.INSTANCE;

            case Types.DATE -> Date.INSTANCE;
            case Types.TIME -> Time.INSTANCE;
            case Types.TIME_WITH_TIMEZONE -> TimeWithTimezone.INSTANCE;

            case Types.TIMESTAMP -> Timestamp.INSTANCE;
            case Types.TIMESTAMP_WITH_TIMEZONE -> TimestampWithTimeZone.INSTANCE;

            // Passing this lets Array, Struct and Ref look up element and member converters
            // through the same factory.
            case Types.ARRAY -> new Array(this);
            case Types.STRUCT -> new Struct(this);
            case Types.REF -> new Ref(this);
            case Types.REF_CURSOR -> RefCursor.INSTANCE;
            case Types.JAVA_OBJECT -> JavaObject.INSTANCE;
            case Types.ROWID -> RowID.INSTANCE;
            case Types.DATALINK -> DataLink.INSTANCE;
            case Types.SQLXML -> SQLXML.INSTANCE;
            case Types.DISTINCT -> Distinct.INSTANCE;
            case Types.OTHER -> Other.INSTANCE;
            // Unlisted codes, e.g. a vendor-specific type code, throw instead of returning null,
            // which keeps the NotNull contract.
            default -> throw new ConversionNotImplementedException("not implemented");
        };
    }

    // Character buffer shared by the Clob and NClob converters, allocated on first use
    private final Supplier<char[]> charBuffer = new CharBufferSupplier();

    private static class CharBufferSupplier implements Supplier<char[]> {
        private char[] buffer = null;

        @Override
        public char[] get() {
            if (buffer == null) {
                // Character.MAX_VALUE is 65535, so the buffer holds 65535 chars and is created at
                // most once per factory.
                buffer = new char[Character.MAX_VALUE];
            }

            return buffer;
        }
    }
}
