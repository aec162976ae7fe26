package oracle.j2ee.connector;

/**
 * An unexpected failure inside the connector container, raised where the calling contract lets
 * no checked exception through; carries the original cause.
 */
public class InternalConnectorException extends RuntimeException
{
    public InternalConnectorException(String message)
    {
        super(message);
    }

    /**
     * The cause keeps the original exception and its stack trace.
     */
    public InternalConnectorException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
