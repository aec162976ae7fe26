// Stand-in for the directory toolkit's UtilException: a failure that may wrap a JNDI
// NamingException.
package oracle.ldap.util;

import javax.naming.NamingException;

public class UtilException extends Exception {
    public UtilException(String msg) {
        super(msg);
    }

    public UtilException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public boolean isNamingException() {
        return getCause() instanceof NamingException;
    }

    public NamingException returnNamingException() {
        return isNamingException() ? (NamingException) getCause() : new NamingException(getMessage());
    }
}
