// Stand-in for the JDBC driver's Datum: a SQL value held as the Java object that java.sql gives for it
// (String, BigDecimal, Timestamp, byte[], Blob, Clob, Struct, Array ...), with the conversions callers use.
package oracle.sql;

import java.io.*;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.util.Arrays;
import java.util.Objects;

/**
 * Holds the Java object that java.sql returned, not the driver's internal bytes, so each
 * conversion below goes by the Java type of that object rather than by the Datum subclass, and
 * toJdbc hands the object back unchanged.
 */
public abstract class Datum implements Serializable {
    final Object value;

    protected Datum(Object value) { this.value = value; }

    /** The value as java.sql hands it over. */
    public Object toJdbc() throws SQLException { return value; }

    SQLException fail(String to) {
        return new SQLException("Cannot convert " + (value == null ? "null" : value.getClass().getName()) + " to " + to, "22018");
    }

    public String stringValue() throws SQLException {
        if (value instanceof byte[]) return RAW.hex((byte[]) value);
        if (value instanceof Clob) return ((Clob) value).getSubString(1, (int) ((Clob) value).length());
        return value == null ? null : value.toString();
    }

    public BigDecimal bigDecimalValue() throws SQLException {
        try {
            if (value instanceof BigDecimal) return (BigDecimal) value;
            if (value instanceof Boolean) return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
            if (value instanceof Number || value instanceof String) return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw fail("NUMBER");
        }
        throw fail("NUMBER");
    }

    public double doubleValue() throws SQLException { return bigDecimalValue().doubleValue(); }
    public float floatValue() throws SQLException { return bigDecimalValue().floatValue(); }
    public long longValue() throws SQLException { return bigDecimalValue().longValue(); }
    public int intValue() throws SQLException { return bigDecimalValue().intValue(); }
    public short shortValue() throws SQLException { return bigDecimalValue().shortValue(); }
    public byte byteValue() throws SQLException { return bigDecimalValue().byteValue(); }
    public boolean booleanValue() throws SQLException { return value instanceof Boolean ? (Boolean) value : bigDecimalValue().signum() != 0; }

    public Timestamp timestampValue() throws SQLException {
        if (value instanceof Timestamp) return (Timestamp) value;
        if (value instanceof java.util.Date) return new Timestamp(((java.util.Date) value).getTime());
        if (value instanceof java.time.LocalDateTime) return Timestamp.valueOf((java.time.LocalDateTime) value);
        if (value instanceof java.time.OffsetDateTime) return Timestamp.from(((java.time.OffsetDateTime) value).toInstant());
        if (value instanceof String) return Timestamp.valueOf(((String) value).trim());
        throw fail("TIMESTAMP");
    }

    public Date dateValue() throws SQLException { return new Date(timestampValue().getTime()); }
    public Time timeValue() throws SQLException { return new Time(timestampValue().getTime()); }

    /**
     * A String gives its UTF-8 bytes and a byte[] gives a copy, so changing the returned array
     * leaves this Datum as it was.
     */
    public byte[] getBytes() throws SQLException {
        if (value instanceof byte[]) return ((byte[]) value).clone();
        if (value instanceof Blob) return ((Blob) value).getBytes(1, (int) ((Blob) value).length());
        if (value instanceof String) return ((String) value).getBytes(StandardCharsets.UTF_8);
        throw fail("RAW");
    }

    public InputStream binaryStreamValue() throws SQLException {
        return value instanceof Blob ? ((Blob) value).getBinaryStream() : new ByteArrayInputStream(getBytes());
    }

    public Reader characterStreamValue() throws SQLException {
        return value instanceof Clob ? ((Clob) value).getCharacterStream() : new StringReader(stringValue());
    }

    public boolean equals(Object o) {
        if (!(o instanceof Datum) || o.getClass() != getClass()) return false;
        Object v = ((Datum) o).value;
        return value instanceof byte[] && v instanceof byte[] ? Arrays.equals((byte[]) value, (byte[]) v) : Objects.equals(value, v);
    }

    public int hashCode() { return value instanceof byte[] ? Arrays.hashCode((byte[]) value) : Objects.hashCode(value); }

    public String toString() {
        try {
            return stringValue();
        } catch (SQLException e) {
            return String.valueOf(value);
        }
    }

    /** The Datum for a value that java.sql gave (null for SQL NULL). */
    public static Datum of(Object o) {
        // Neither this method nor as below is in the driver's Datum; NClob is tested before Clob
        // because every NClob is also a Clob, and any value of a type not listed here ends up as
        // an OPAQUE.
        if (o == null || o instanceof Datum) return (Datum) o;
        if (o instanceof String) return new CHAR((String) o);
        if (o instanceof Number || o instanceof Boolean) return new NUMBER(o);
        if (o instanceof Timestamp) return new TIMESTAMP((Timestamp) o);
        if (o instanceof java.util.Date) return new DATE(new Timestamp(((java.util.Date) o).getTime()));
        if (o instanceof byte[]) return new RAW((byte[]) o);
        if (o instanceof NClob) return new NCLOB(new CLOB((Clob) o));
        if (o instanceof Clob) return new CLOB((Clob) o);
        if (o instanceof Blob) return new BLOB((Blob) o);
        if (o instanceof Struct) return new STRUCT((Struct) o);
        if (o instanceof Array) return new ARRAY((Array) o);
        if (o instanceof Ref) return new REF((Ref) o);
        if (o instanceof RowId) return new ROWID(((RowId) o).getBytes());
        return new OPAQUE(o);
    }

    /** The value that java.sql gave, as the Datum type asked for. */
    public static <T extends Datum> T as(Class<T> type, Object o) throws SQLException {
        Datum d = of(o);
        if (d == null || type.isInstance(d)) return type.cast(d);
        if (type == CHAR.class) return type.cast(new CHAR(d.stringValue()));
        if (type == NUMBER.class) return type.cast(new NUMBER(d.bigDecimalValue()));
        if (type == DATE.class) return type.cast(new DATE(d.timestampValue()));
        if (type == TIMESTAMP.class) return type.cast(new TIMESTAMP(d.timestampValue()));
        if (type == TIMESTAMPTZ.class) return type.cast(new TIMESTAMPTZ(d.timestampValue()));
        if (type == TIMESTAMPLTZ.class) return type.cast(new TIMESTAMPLTZ(d.timestampValue()));
        if (type == RAW.class) return type.cast(new RAW(d.getBytes()));
        if (type == ROWID.class) return type.cast(new ROWID(d.getBytes()));
        if (type == BFILE.class) return type.cast(new BFILE(d.getBytes()));
        if (type == OPAQUE.class) return type.cast(new OPAQUE(d.value));
        throw d.fail(type.getSimpleName());
    }
}
