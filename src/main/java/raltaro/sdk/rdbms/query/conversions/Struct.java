/*
 * Converts a SQL structured value into the model Struct by converting each attribute in
 * getAttributes order and appending it as a member. Each attribute is dispatched by its Java
 * runtime type to a matching converter: scalars use shared singletons, while arrays, refs and
 * character LOBs go through the factory, so nested values use the same mapping and the factory's
 * shared character buffer. Nested structs recurse back into convert, and one unsupported attribute
 * type aborts the whole struct.
 */
package raltaro.sdk.rdbms.query.conversions;

import raltaro.sdk.rdbms.query.conversions.exceptions.ConversionNotImplementedException;
import raltaro.sdk.rdbms.query.models.Projection;
import raltaro.sdk.rdbms.query.stream.RowDataMessage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Struct implements Converter<java.sql.Struct> {
    private final ConverterFactory converterFactory;

    protected Struct(ConverterFactory converterFactory) {
        this.converterFactory = converterFactory;
    }

    @Override
    public RowDataMessage convert(ResultSet rs, int column) throws SQLException {
        // The cast raises ClassCastException if the driver returns something other than a Struct
        // for this column.
        return convert((java.sql.Struct) rs.getObject(column));
    }

    @Override
    public RowDataMessage convert(java.sql.Struct object) throws SQLException {
        return convert(object, () -> {
            raltaro.sdk.rdbms.query.models.Struct struct = new raltaro.sdk.rdbms.query.models.Struct();

            // Members are appended in the order getAttributes returns them, so member positions
            // match attribute positions.
            for (Object attribute : object.getAttributes()) {
                struct.addMember(convertMember(attribute));
            }

            return struct;
        });
    }

    /**
     * The order of checks matters only where types overlap: NClob is tested before Clob, though
     * both end at the Clob converter. Integer, Float and Double are written with java.lang names
     * because same-package converter classes with those names would shadow them.
     */
    private RowDataMessage convertMember(Object member) throws SQLException {
        // Null attributes become the NULL message without reaching any typed converter.
        if (null == member)                                 return NULL;
        // Strings map to Char whatever the declared SQL character type of the attribute.
        if (member instanceof String text)                  return convertMember(text);
        if (member instanceof java.lang.Integer number)     return convertMember(number);
        if (member instanceof Long longNumber)              return convertMember(longNumber);
        if (member instanceof java.lang.Float floatNumber)  return convertMember(floatNumber);
        if (member instanceof java.lang.Double doubleNumber)return convertMember(doubleNumber);
        if (member instanceof BigInteger bigInteger)        return convertMember(bigInteger);
        if (member instanceof BigDecimal bigDecimal)        return convertMember(bigDecimal);
        if (member instanceof byte[] bytes)                 return convertMember(bytes);
        if (member instanceof java.sql.Time time)           return convertMember(time);
        if (member instanceof java.sql.Timestamp timestamp) return convertMember(timestamp);
        if (member instanceof java.sql.Date date)           return convertMember(date);
        if (member instanceof java.sql.Array array)         return convertMember(array);
        if (member instanceof java.sql.Ref ref)             return convertMember(ref);
        if (member instanceof URL url)                      return convertMember(url);
        if (member instanceof java.sql.NClob nClob)         return convertMember(nClob);
        if (member instanceof java.sql.Clob clob)           return convertMember(clob);
        if (member instanceof java.sql.Blob blob)           return convertMember(blob);
        if (member instanceof java.sql.SQLXML sqlXML)       return convertMember(sqlXML);
        if (member instanceof InputStream stream)           return convertMember(stream);
        if (member instanceof java.sql.Struct struct)       return convertMember(struct);

        // Types with no branch, e.g. java.lang.Short, java.lang.Boolean or java.time values, reach
        // this throw.
        throw new ConversionNotImplementedException(member.getClass().getCanonicalName() + " struct member conversion is not implemented");
    }

    private RowDataMessage convertMember(String member) throws SQLException {
        return Char.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.lang.Integer member) throws SQLException {
        return Integer.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(Long member) throws SQLException {
        //noinspection DataFlowIssue
        return BigInt.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.lang.Float member) throws SQLException {
        return Float.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.lang.Double member) throws SQLException {
        return Double.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(BigInteger member) throws SQLException {
        // Returned as BigDecimal
        return convertMember(new BigDecimal(member));
    }

    private RowDataMessage convertMember(BigDecimal member) throws SQLException {
        return Decimal.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(byte[] member) throws SQLException {
        // Bytes are wrapped in an in-memory stream so they take the same Binary path as streams
        // and Blobs.
        return Binary.INSTANCE.convert(new ByteArrayInputStream(member));
    }

    private RowDataMessage convertMember(java.sql.Time member) throws SQLException {
        return Time.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.sql.Timestamp member) throws SQLException {
        return Timestamp.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.sql.Date member) throws SQLException {
        return Date.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.sql.Array member) throws SQLException {
        // A new Array converter per member, sharing this factory for its elements.
        return new Array(converterFactory).convert(member);
    }

    private RowDataMessage convertMember(java.sql.Ref member) throws SQLException {
        // Fetches the REF converter from the factory rather than constructing one; the cast fails
        // if a factory returns another type for REF.
        Ref ref = (Ref) converterFactory.getConverter(java.sql.Types.REF);
        return ref.convert(member);
    }

    private RowDataMessage convertMember(URL member) throws SQLException {
        // Returned as a char string
        return Char.INSTANCE.convert(member.toString());
    }

    private RowDataMessage convertMember(java.sql.Clob member) throws SQLException {
        // Going through the factory gives the Clob converter the factory's shared character
        // buffer.
        Clob clob = (Clob) converterFactory.getConverter(java.sql.Types.CLOB);
        return clob.convert(member);
    }

    private RowDataMessage convertMember(java.sql.NClob member) throws SQLException {
        // An NClob is a Clob, so it takes the same Clob converter.
        return convertMember((java.sql.Clob)member);
    }

    private RowDataMessage convertMember(java.sql.Blob member) throws SQLException {
        // Blob contents are read as a binary stream and converted like any other InputStream.
        return convertMember(member.getBinaryStream());
    }

    private RowDataMessage convertMember(java.sql.SQLXML member) throws SQLException {
        return SQLXML.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(InputStream member) throws SQLException {
        return Binary.INSTANCE.convert(member);
    }

    private RowDataMessage convertMember(java.sql.Struct member) throws SQLException {
        // Nested structs recurse into convert, so the depth of nesting sets the call depth.
        return convert(member);
    }

    @Override
    public Projection.DataType type() {
        return Projection.DataType.STRUCT;
    }
}
