// Stand-in for the directory toolkit's User: a user entry found over JNDI and authenticated by
// binding as it.
package oracle.ldap.util;

import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

public class User {
    public static final int CREDTYPE_PASSWD = 1;
    private final String dn;

    /** idType IDTYPE_DN takes id as the DN; otherwise id is looked up as uid or Kerberos principal in the subscriber. */
    public User(DirContext ctx, int idType, String id, Subscriber sub, boolean validate) throws UtilException {
        try {
            if (idType == Util.IDTYPE_DN) {
                if (validate)
                    ctx.getAttributes(id, new String[] {"objectclass"});
                dn = id;
            } else {
                String attr = idType == Util.IDTYPE_KERB_PRINCIPAL ? "krbPrincipalName" : "uid";
                SearchControls sc = new SearchControls();
                sc.setSearchScope(SearchControls.SUBTREE_SCOPE);
                NamingEnumeration en = ctx.search(sub == null ? "" : sub.getDN(ctx), "(" + attr + "={0})", new Object[] {id}, sc);
                if (!en.hasMore())
                    throw new UtilException("no such user " + id);
                dn = ((SearchResult) en.next()).getNameInNamespace();
            }
        } catch (NamingException e) {
            throw new UtilException(e.getMessage(), e);
        }
    }

    public String getDN() {
        return dn;
    }

    /** Binds to the directory as this user with the given password. */
    public void authenticateUser(DirContext ctx, int credType, Object credential) throws UtilException {
        if (credType != CREDTYPE_PASSWD)
            throw new UtilException("unsupported credential type " + credType);
        String pw = credential instanceof char[] ? new String((char[]) credential)
                : credential instanceof byte[] ? new String((byte[]) credential) : String.valueOf(credential);
        if (pw.length() == 0)
            throw new UtilException("empty password for " + dn);
        try {
            Hashtable env = new Hashtable(ctx.getEnvironment());
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, dn);
            env.put(Context.SECURITY_CREDENTIALS, pw);
            new InitialDirContext(env).close();
        } catch (NamingException e) {
            throw new UtilException("authentication failed for " + dn, e);
        }
    }

    public String toString() {
        return dn;
    }
}
