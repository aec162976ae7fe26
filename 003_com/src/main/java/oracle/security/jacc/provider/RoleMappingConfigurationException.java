package oracle.security.jacc.provider;

/**
 * A role mapping configuration could not be had or changed.
 */
public class RoleMappingConfigurationException extends Exception
{
    public RoleMappingConfigurationException(String message)
    {
        super(message);
    }

    /**
     * Wraps a failure from below, such as a factory class that could not be instantiated.
     */
    public RoleMappingConfigurationException(Throwable cause)
    {
        super(cause);
    }
}
