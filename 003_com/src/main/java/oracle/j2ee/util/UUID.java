package oracle.j2ee.util;

import java.security.SecureRandom;

/** A random 128-bit identifier, printed as 32 hex digits, drawn from one shared SecureRandom. */
public class UUID {
    private static SecureRandom s_random;
    private final byte[] m_bytes = new byte[16];

    public UUID() {
        createSecureRandom().nextBytes(m_bytes);
    }

    /** Creates the shared generator (seeding is slow, so the server may call this at startup). */
    public static synchronized SecureRandom createSecureRandom() {
        // Created lazily and only once, under the class lock; every UUID after that draws from
        // this one generator.
        if (s_random == null) s_random = new SecureRandom();
        return s_random;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(32);
        for (int i = 0; i < m_bytes.length; i++) {
            // Each byte gives two lowercase hex digits, high nibble first. Masking drops the sign,
            // so byte -1 prints as "ff", and 16 bytes always give 32 characters.
            sb.append(Character.forDigit((m_bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(m_bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }
}
