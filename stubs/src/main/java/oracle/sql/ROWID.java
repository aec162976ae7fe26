// Stand-in for the JDBC driver's ROWID: a row address as bytes, bound as a java.sql.RowId.
package oracle.sql;

public class ROWID extends Datum {
    public ROWID(byte[] b) { super(b); }

    public Object toJdbc() {
        final byte[] b = (byte[]) value;
        return new java.sql.RowId() {
            public byte[] getBytes() { return b.clone(); }
            public String toString() { return new String(b, java.nio.charset.StandardCharsets.ISO_8859_1); }
            public boolean equals(Object o) { return o instanceof java.sql.RowId && java.util.Arrays.equals(b, ((java.sql.RowId) o).getBytes()); }
            public int hashCode() { return java.util.Arrays.hashCode(b); }
        };
    }
}
