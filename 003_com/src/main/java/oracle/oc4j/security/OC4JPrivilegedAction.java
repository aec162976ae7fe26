package oracle.oc4j.security;

import java.security.PrivilegedExceptionAction;

/**
 * An action run by OC4JSecurity.doPrivileged. Subclasses put the work in oc4jRun; checked
 * exceptions it throws come back from doPrivileged unwrapped.
 */
public abstract class OC4JPrivilegedAction implements PrivilegedExceptionAction
{
    public abstract Object oc4jRun() throws Exception;

    /**
     * Final, so AccessController always reaches oc4jRun through this method.
     */
    public final Object run() throws Exception
    {
        return oc4jRun();
    }

    /**
     * An action whose work throws no checked exception.
     */
    public abstract static class NoException extends OC4JPrivilegedAction
    {
        /**
         * Narrows the throws clause, so the no-exception doPrivileged needs no catch.
         */
        public abstract Object oc4jRun();
    }
}
