package oracle.j2ee.connector;

import java.security.Principal;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;

import com.dorbevel.server.connector.deployment.PrincipalHolder;
import com.dorbevel.server.connector.deployment.PrincipalMappingEntries;

/**
 * The container's own principal mapping, used when a connector's security-config names
 * principal-mapping-entries (ConnectorPropertySet passes the entries as XML under "xmlconfig"):
 * the initiating user of the caller's subject is mapped to the resource user and password of its
 * entry, else of the default entry, given to the resource adapter as a PasswordCredential.
 */
public class PrincipalMappingImpl implements PrincipalMapping
{
    /**
     * Key of the basic password mechanism in the authentication mechanisms map; only its presence
     * is checked, never its credential interface.
     */
    private static final String BASIC_PASSWORD = "BasicPassword";

    private PrincipalMappingEntries entries;
    private ManagedConnectionFactory mcf;
    private Map authenticationMechanisms;

    public void init(Properties properties)
    {
        // Null properties or no "xmlconfig" property leave entries null, and then mapping always
        // returns null.
        String xml = properties == null ? null : properties.getProperty(PrincipalMappingEntries.CONFIG_PROPERTY_NAME);
        try
        {
            entries = xml == null ? null : new PrincipalMappingEntries(xml);
        }
        catch (InstantiationException e)
        {
            // Rethrown unchecked, since init declares no exception; only the message of the
            // InstantiationException is carried over.
            throw new IllegalArgumentException("Invalid principal-mapping-entries: " + e.getMessage());
        }
    }

    public void setManagedConnectionFactory(ManagedConnectionFactory mcf)
    {
        this.mcf = mcf;
    }

    public void setAuthenticationMechanisms(Map authenticationMechanisms)
    {
        this.authenticationMechanisms = authenticationMechanisms;
    }

    /** The resource subject for the initiating subject, or null where no entry (nor default) applies. */
    public Subject mapping(Subject initiatingSubject)
    {
        // entries only hold user names and passwords: an adapter without the basic password
        // mechanism cannot use them
        if (entries == null || (authenticationMechanisms != null && !authenticationMechanisms.isEmpty()
                                && !authenticationMechanisms.containsKey(BASIC_PASSWORD)))
            return null;
        // The loop stops at the first InitiatingPrincipal that yields an entry; other principal
        // types are skipped.
        PrincipalHolder holder = null;
        if (initiatingSubject != null)
            for (Iterator it = initiatingSubject.getPrincipals().iterator(); holder == null && it.hasNext(); )
            {
                Principal p = (Principal) it.next();
                if (p instanceof InitiatingPrincipal)
                    holder = entries.getResourceEntry(p.getName(), p);
            }
        // A null name and principal ask for the default entry; this also applies to a null
        // subject.
        if (holder == null)
            holder = entries.getResourceEntry(null, null);
        // An entry without a user maps to nothing, whatever its password.
        if (holder == null || holder.getUser() == null)
            return null;
        String password = holder.getPassword();
        // A null password becomes an empty char array, as PasswordCredential needs a char array.
        PasswordCredential credential = new PasswordCredential(holder.getUser(),
                                                               password == null ? new char[0] : password.toCharArray());
        // The adapter uses this to tell that the credential is meant for its own factory.
        credential.setManagedConnectionFactory(mcf);
        // A new subject on each call, holding the credential only and no principals.
        Subject resource = new Subject();
        resource.getPrivateCredentials().add(credential);
        return resource;
    }
}
