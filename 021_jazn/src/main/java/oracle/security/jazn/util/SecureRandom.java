package oracle.security.jazn.util;

/** The provider's source of random bytes: a strong JDK SecureRandom. */
public class SecureRandom extends java.security.SecureRandom {
}
