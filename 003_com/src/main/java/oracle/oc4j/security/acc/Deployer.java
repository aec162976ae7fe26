package oracle.oc4j.security.acc;

import com.dorbevel.server.http.deployment.SecurityConstraint;

/**
 * Deploys the permissions of one container type into a contract suite's policy.
 */
public abstract class Deployer
{
    protected AtzContainerContractsBasic m_accSuite;
    private final String m_type;

    protected Deployer(AtzContainerContractsBasic accSuite, String type)
    {
        m_accSuite = accSuite;
        m_type = type;
    }

    public String getType()
    {
        return m_type;
    }

    /** Grants the permission to everyone. */
    public abstract void addToUncheckedPolicy(AtzContainerPermission permission) throws Exception;

    /** Denies the permission to everyone. */
    public abstract void revokePermissionToRoles(AtzContainerPermission permission) throws Exception;

    public abstract void grantPermissionToRoles(AtzContainerPermission permission, String[] roles)
        throws Exception;

    /**
     * roles is an empty array, not null, for a method permission without role names.
     */
    public abstract void addToRoles(AtzContainerPermission permission, String[] roles) throws Exception;

    /**
     * role is the linked role of a role reference, or its own name when it has no link.
     */
    public abstract void addToRole(AtzContainerPermission permission, String role) throws Exception;

    /** Deploys a Web security constraint. */
    public abstract void apply(SecurityConstraint securityConstraint) throws Exception;
}
