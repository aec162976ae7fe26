// Stand-in for the directory toolkit's Guid: a 16-byte globally unique id, shown as 32 hex digits.
package oracle.ldap.util;

import java.nio.ByteBuffer;
import java.util.UUID;

public class Guid implements java.io.Serializable {
    private final byte[] bytes;

    public Guid(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public static Guid newInstance() {
        return new Guid(random());
    }

    static byte[] random() {
        UUID u = UUID.randomUUID();
        return ByteBuffer.allocate(16).putLong(u.getMostSignificantBits()).putLong(u.getLeastSignificantBits()).array();
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            sb.append(Character.forDigit((bytes[i] >> 4) & 15, 16)).append(Character.forDigit(bytes[i] & 15, 16));
        return sb.toString().toUpperCase();
    }

    public boolean equals(Object o) {
        return o instanceof Guid && java.util.Arrays.equals(bytes, ((Guid) o).bytes);
    }

    public int hashCode() {
        return java.util.Arrays.hashCode(bytes);
    }
}
