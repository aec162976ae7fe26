package oracle.security.jacc.provider;

import java.security.Principal;
import java.util.Collection;

/**
 * The mapping of principals to the security roles of one policy context (application).
 */
public interface RoleMappingConfiguration
{
    /**
     * Adds the principal to the role. Earlier assignments of the role stay.
     */
    void assignPrincipalToRole(Principal p, String role) throws RoleMappingConfigurationException;

    /** The principals assigned to the role; empty when none. */
    Collection getPrincipalsAssignedToRole(String role) throws RoleMappingConfigurationException;

    /** The names of the roles that have principals. */
    Collection getRoles() throws RoleMappingConfigurationException;
}
