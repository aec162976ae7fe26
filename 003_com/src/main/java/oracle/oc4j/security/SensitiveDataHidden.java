package oracle.oc4j.security;

import java.security.Permission;

/**
 * Security failures told to a client without the sensitive parts (e.g. full file paths) of the
 * original: the permission shows a masked name and the original exception stays as the cause.
 */
public class SensitiveDataHidden
{
    private SensitiveDataHidden()
    {
    }

    /** A file permission shown under a masked name; it acts as the original permission. */
    public static class FilePermission extends Permission
    {
        private final java.io.FilePermission m_original;

        public FilePermission(String maskedName, java.io.FilePermission original)
        {
            super(maskedName);
            m_original = original;
        }

        public java.io.FilePermission getOriginal()
        {
            return m_original;
        }

        public boolean implies(Permission p)
        {
            // A masked permission is unwrapped so the two originals are compared; the masked name
            // plays no part in the check.
            return m_original.implies((p instanceof FilePermission) ? ((FilePermission) p).m_original : p);
        }

        public String getActions()
        {
            return m_original.getActions();
        }

        public boolean equals(Object o)
        {
            // Equal only when both the original and the masked name match; hashCode uses the
            // original alone, which still agrees with this.
            return (o instanceof FilePermission) && m_original.equals(((FilePermission) o).m_original)
                && getName().equals(((FilePermission) o).getName());
        }

        public int hashCode()
        {
            return m_original.hashCode();
        }
    }

    /** An access failure whose message and permission hide sensitive data. */
    public static class AccessControlException extends java.security.AccessControlException
    {
        public AccessControlException(String message, Permission permission, Throwable cause)
        {
            super(message, permission);
            // The unmasked exception stays reachable as the cause, not in the message.
            initCause(cause);
        }
    }
}
