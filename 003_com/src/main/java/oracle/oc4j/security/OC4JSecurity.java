package oracle.oc4j.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.Permission;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Map;

/**
 * The container's entry to the Java security checks: privileged and unprivileged runs of code,
 * file access done with the container's own rights, and its runtime permissions. With no
 * security manager installed, every check passes and actions run directly.
 */
public final class OC4JSecurity
{
    /** A context that holds no permission at all: code run in it has only what the caller lends. */
    private static final AccessControlContext UNPRIVILEGED = new AccessControlContext(
        new ProtectionDomain[] { new ProtectionDomain(null, new Permissions()) });

    /**
     * One shared permission object, checked by assertIsSafe.
     */
    private static final Permission SAFE = new OC4JRuntimePermission("assertIsSafe");

    /**
     * Guarded by its own lock. There is one permission object per name, and it is never removed.
     */
    private static final Map runtimePermissions = new HashMap();

    private OC4JSecurity()
    {
    }

    public static boolean isSecurityOn()
    {
        return System.getSecurityManager() != null;
    }

    /**
     * Throws SecurityException unless every caller on the stack may use the container's
     * internals.
     */
    public static void assertIsSafe()
    {
        SecurityManager sm = System.getSecurityManager();
        if (sm != null)
            sm.checkPermission(SAFE);
    }

    /** The shared permission object of the given name. */
    public static Permission getRuntimePermission(String name)
    {
        synchronized (runtimePermissions)
        {
            Permission p = (Permission) runtimePermissions.get(name);
            if (p == null)
            {
                p = new OC4JRuntimePermission(name);
                runtimePermissions.put(name, p);
            }
            return p;
        }
    }

    public static Object doPrivileged(OC4JPrivilegedAction.NoException action)
    {
        // Without a security manager the action runs directly and AccessController is skipped.
        if (!isSecurityOn())
            return action.oc4jRun();
        // Copied into a final local so the anonymous class can use it.
        final OC4JPrivilegedAction.NoException a = action;
        return AccessController.doPrivileged(new PrivilegedAction()
        {
            public Object run()
            {
                return a.oc4jRun();
            }
        });
    }

    /** Runs the action with the container's rights; its own exceptions are thrown unwrapped. */
    public static Object doPrivileged(OC4JPrivilegedAction action) throws Exception
    {
        if (!isSecurityOn())
            return action.oc4jRun();
        try
        {
            // The cast selects the overload that lets checked exceptions through, wrapped.
            return AccessController.doPrivileged((PrivilegedExceptionAction) action);
        }
        catch (PrivilegedActionException e)
        {
            // Only checked exceptions arrive wrapped; runtime exceptions pass through doPrivileged
            // unchanged.
            throw e.getException();
        }
    }

    /** Runs the action with no rights of the container (e.g. user code such as a compiler). */
    public static Object doUnprivileged(PrivilegedExceptionAction action) throws PrivilegedActionException
    {
        if (!isSecurityOn())
        {
            try
            {
                // Behaves like doPrivileged: runtime exceptions pass unchanged and checked ones
                // are wrapped, so callers see the same with or without a security manager.
                return action.run();
            }
            catch (RuntimeException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                throw new PrivilegedActionException(e);
            }
        }
        // Checks inside the action also consult UNPRIVILEGED, whose empty permissions fail them.
        // Only a nested doPrivileged in the action's own code lifts this.
        return AccessController.doPrivileged(action, UNPRIVILEGED);
    }

    public static Object doUnprivileged(PrivilegedAction action)
    {
        if (!isSecurityOn())
            return action.run();
        return AccessController.doPrivileged(action, UNPRIVILEGED);
    }

    public static boolean exists(final File file)
    {
        if (!isSecurityOn())
            return file.exists();
        // Asked with the container's rights, so callers without file permission still get an
        // answer.
        return ((Boolean) AccessController.doPrivileged(new PrivilegedAction()
        {
            public Object run()
            {
                return Boolean.valueOf(file.exists());
            }
        })).booleanValue();
    }

    public static FileInputStream newFileInputStream(final File file) throws FileNotFoundException
    {
        if (!isSecurityOn())
            return new FileInputStream(file);
        try
        {
            return (FileInputStream) AccessController.doPrivileged(new PrivilegedExceptionAction()
            {
                public Object run() throws FileNotFoundException
                {
                    return new FileInputStream(file);
                }
            });
        }
        catch (PrivilegedActionException e)
        {
            // The action throws only FileNotFoundException, so this cast always holds.
            throw (FileNotFoundException) e.getException();
        }
    }

    public static FileOutputStream newFileOutputStream(File file) throws FileNotFoundException
    {
        // With append false, an existing file is truncated.
        return newFileOutputStream(file, false);
    }

    public static FileOutputStream newFileOutputStream(final File file, final boolean append)
        throws FileNotFoundException
    {
        if (!isSecurityOn())
            return new FileOutputStream(file, append);
        try
        {
            return (FileOutputStream) AccessController.doPrivileged(new PrivilegedExceptionAction()
            {
                public Object run() throws FileNotFoundException
                {
                    return new FileOutputStream(file, append);
                }
            });
        }
        catch (PrivilegedActionException e)
        {
            // The action throws only FileNotFoundException, so this cast always holds.
            throw (FileNotFoundException) e.getException();
        }
    }
}
