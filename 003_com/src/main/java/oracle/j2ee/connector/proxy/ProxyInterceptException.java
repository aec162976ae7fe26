package oracle.j2ee.connector.proxy;

/**
 * A failure found while a proxy intercepted a call, passed to the caller unchecked where the
 * proxied method declares no matching exception; carries the original cause.
 */
public class ProxyInterceptException extends RuntimeException
{
    public ProxyInterceptException(String message, Throwable cause)
    {
        // The cause is kept so the caller can unwrap the checked failure behind it.
        super(message, cause);
    }
}
