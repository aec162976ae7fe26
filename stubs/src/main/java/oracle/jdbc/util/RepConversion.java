// Stand-in for the JDBC driver's RepConversion: shows bytes as hexadecimal text.
package oracle.jdbc.util;

public class RepConversion {
    public static String bArray2String(byte[] b) {
        if (b == null) return null;
        StringBuilder s = new StringBuilder(b.length * 2);
        for (byte x : b) s.append(Character.toUpperCase(Character.forDigit((x >> 4) & 15, 16))).append(Character.toUpperCase(Character.forDigit(x & 15, 16)));
        return s.toString();
    }
}
