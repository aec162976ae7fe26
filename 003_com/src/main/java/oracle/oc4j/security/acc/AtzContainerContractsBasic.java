/*
 * Caches the contract objects a subclass creates, behind synchronized getters. The first request
 * for a container type calls the subclass factory and stores a non-null result under that type, so
 * later requests return the same instance. A null result is not stored, so the factory is asked
 * again next time. The role mapping is made lazily in the same way, once per suite.
 */
package oracle.oc4j.security.acc;

import java.security.Principal;
import java.util.Collection;
import java.util.HashMap;

import javax.security.auth.Subject;

/**
 * Keeps the context id and makes, once per container type, the deployer and authorizer that a
 * concrete contract suite creates; the role mapping likewise once.
 */
public abstract class AtzContainerContractsBasic implements AtzContainerContracts
{
    private final String m_contextId;
    private final HashMap m_deployers = new HashMap();
    private final HashMap m_authorizers = new HashMap();
    private RoleMapping m_roleMapping;

    protected AtzContainerContractsBasic(String contextId)
    {
        m_contextId = contextId;
    }

    public String getContextId()
    {
        return m_contextId;
    }

    public synchronized Deployer getDeployer(String type)
    {
        // Lookup and creation run under the instance lock, so concurrent first requests for one
        // type create only one deployer.
        Deployer d = (Deployer) m_deployers.get(type);
        if (d == null)
        {
            d = createDeployer(type);
            if (d != null)
                m_deployers.put(type, d);
        }
        return d;
    }

    public synchronized Authorizer getAuthorizer(String type)
    {
        Authorizer a = (Authorizer) m_authorizers.get(type);
        if (a == null)
        {
            a = createAuthorizer(type);
            if (a != null)
                m_authorizers.put(type, a);
        }
        return a;
    }

    public synchronized RoleMapping getRoleMapper()
    {
        // A null from createRoleMapping leaves the field null, so the factory is retried on the
        // next call.
        if (m_roleMapping == null)
            m_roleMapping = createRoleMapping();
        return m_roleMapping;
    }

    /**
     * Called only on a cache miss, while the suite's lock is held; a null return means the type
     * has no deployer and is not cached.
     */
    protected abstract Deployer createDeployer(String type);

    protected abstract Authorizer createAuthorizer(String type);

    protected abstract RoleMapping createRoleMapping();

    /**
     * The application's mapping of principals to its security roles.
     */
    protected abstract static class RoleMapping
    {
        protected AtzContainerContractsBasic m_accSuite;

        protected RoleMapping(AtzContainerContractsBasic accSuite)
        {
            m_accSuite = accSuite;
        }

        public abstract void assignPrincipalToRole(Principal p, String role) throws Exception;

        public abstract boolean isPrincipalInRole(Principal p, String role) throws Exception;

        public abstract boolean isSubjectInRole(Subject s, String role) throws Exception;

        public abstract Collection getRoles() throws Exception;

        public abstract Collection getRolesForPrincipal(Principal p) throws Exception;

        public abstract Collection getRolesForSubject(Subject s) throws Exception;
    }
}
