package oracle.oc4j.sql.security;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import oracle.oc4j.sql.spi.ConnectionRequestInfoImpl;

/**
 * Finds the user and password a managed connection is made with: the PasswordCredential the
 * container put in the Subject for this managed connection factory, else the user and password
 * of the application's connection request.
 */
public class CredentialUtility
{
    private CredentialUtility()
    {
    }

    /** The credential of the subject for the factory, else of the request; null for neither. */
    public static PasswordCredential getCredential(ManagedConnectionFactory mcf, Subject subject,
                                                   ConnectionRequestInfoImpl cri)
    {
        // The subject takes precedence. The request's user is used only when the subject holds no
        // credential for this factory.
        PasswordCredential credential = (subject == null) ? null : getCredentialFromSubject(mcf, subject);
        // A request without a user gives no credential, even if it carries a password.
        if (credential == null && cri != null && cri.getUser() != null)
        {
            String password = cri.getPassword();
            // A null password becomes an empty one.
            credential = new PasswordCredential(cri.getUser(), (password == null) ? new char[0] : password.toCharArray());
            // Tied to this factory, like a credential found in the subject.
            credential.setManagedConnectionFactory(mcf);
        }
        return credential;
    }

    /** The subject's private PasswordCredential for this factory, or null. */
    public static PasswordCredential getCredentialFromSubject(final ManagedConnectionFactory mcf, final Subject subject)
    {
        // Reading private credentials needs permission under a security manager. doPrivileged lets
        // this class's own permissions decide, not the caller's.
        return (PasswordCredential) AccessController.doPrivileged(new PrivilegedAction()
        {
            public Object run()
            {
                Set credentials = subject.getPrivateCredentials(PasswordCredential.class);
                for (Iterator i = credentials.iterator(); i.hasNext();)
                {
                    PasswordCredential credential = (PasswordCredential) i.next();
                    // A credential with no factory set matches any factory. The first match in the
                    // set's iteration order wins.
                    if (credential.getManagedConnectionFactory() == null
                        || credential.getManagedConnectionFactory().equals(mcf))
                        return credential;
                }
                return null;
            }
        });
    }

    /** Same user name and password (both null counts as equal). */
    public static boolean areCredentialsEqual(PasswordCredential a, PasswordCredential b)
    {
        if (a == null || b == null)
            return a == b;
        // String.valueOf turns a null user into "null", so a null user matches another null user.
        return String.valueOf(a.getUserName()).equals(String.valueOf(b.getUserName()))
            && Arrays.equals(a.getPassword(), b.getPassword());
    }
}
