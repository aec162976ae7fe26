// Stand-in for the directory toolkit's ConnectionUtil: opens LDAP contexts through JNDI.
package oracle.ldap.util.jndi;

import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;

public class ConnectionUtil {
    public static InitialDirContext getDefaultDirCtx(String host, String port, String user, String password)
            throws NamingException {
        return new InitialDirContext(env("ldap://" + host + ":" + port, user, password));
    }

    /** An LDAP-over-SSL context; socketFactory names the javax.net.SocketFactory class to use. */
    public static InitialDirContext getSSLDirCtx(String host, String port, String user, String password,
            String socketFactory) throws NamingException {
        Hashtable env = env("ldaps://" + host + ":" + port, user, password);
        env.put(Context.SECURITY_PROTOCOL, "ssl");
        if (socketFactory != null)
            env.put("java.naming.ldap.factory.socket", socketFactory);
        return new InitialDirContext(env);
    }

    private static Hashtable env(String url, String user, String password) {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, url);
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, user);
        env.put(Context.SECURITY_CREDENTIALS, password);
        return env;
    }
}
