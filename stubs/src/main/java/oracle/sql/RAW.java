// Stand-in for the JDBC driver's RAW: SQL binary data held as bytes.
package oracle.sql;

public class RAW extends Datum {
    public RAW(byte[] b) { super(b); }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder(b.length * 2);
        for (byte x : b) s.append(Character.forDigit((x >> 4) & 15, 16)).append(Character.forDigit(x & 15, 16));
        return s.toString().toUpperCase();
    }
}
