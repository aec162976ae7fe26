package oracle.sqlj.runtime;

/**
 * Marks the classes of the driver-specific runtime and customizer that share the type codes which
 * index the closure tables built by OraClosureFactory.
 */
public interface OraConsts
{
}
