package oracle.j2ee.connector;

/**
 * Marks a ManagedConnectionFactory whose connection handles do their own wrapping and
 * association checks (through an ExtendedConnectionManager), so the container hands them out
 * without its own proxy.
 */
public interface ExtendedManagedConnectionFactory
{
}
