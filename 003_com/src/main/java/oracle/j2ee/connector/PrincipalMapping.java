package oracle.j2ee.connector;

import java.util.Map;
import java.util.Properties;

import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * Maps the initiating user of a connection request to the resource principal a resource adapter
 * signs on with (container-managed sign-on through a principal-mapping-interface class).
 */
public interface PrincipalMapping
{
    /** The use-specific properties configured for the mapping class. */
    void init(Properties properties);

    /**
     * The factory of the mapped credentials; PrincipalMappingImpl sets it on every
     * PasswordCredential it returns.
     */
    void setManagedConnectionFactory(ManagedConnectionFactory mcf);

    /** Authentication mechanism type to credential interface name, as the adapter supports them. */
    void setAuthenticationMechanisms(Map authenticationMechanisms);

    /** The resource subject for the initiating subject, or null where there is no mapping. */
    Subject mapping(Subject initiatingSubject);
}
