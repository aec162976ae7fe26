package oracle.oc4j.security;

/**
 * A key exchange, encryption or decryption failed.
 */
public class CryptoException extends java.io.IOException
{
    /**
     * An IOException, so stream code can handle it with its other I/O failures.
     */
    public CryptoException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying security exception as the cause.
     */
    public CryptoException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
