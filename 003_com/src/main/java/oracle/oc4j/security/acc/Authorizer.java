/*
 * Base for per-type access checks. It holds the owning suite and the container type it was made
 * for. Subclasses decide access either for a subject and code source or for a protection domain,
 * and may throw when the check cannot be made.
 */
package oracle.oc4j.security.acc;

import java.security.CodeSource;
import java.security.ProtectionDomain;

import javax.security.auth.Subject;

/**
 * Decides access to the permissions of one container type for a contract suite.
 */
public abstract class Authorizer
{
    protected AtzContainerContractsBasic m_accSuite;
    private final String m_type;

    protected Authorizer(AtzContainerContractsBasic accSuite, String type)
    {
        m_accSuite = accSuite;
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    public abstract boolean isAuthorized(Subject subject, AtzContainerPermission permission,
                                         CodeSource codeSource) throws Exception;

    public abstract boolean isAuthorized(AtzContainerPermission permission, ProtectionDomain pd)
        throws Exception;
}
