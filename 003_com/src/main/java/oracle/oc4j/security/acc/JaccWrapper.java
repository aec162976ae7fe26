/*
 * Turns deployment-descriptor items and Web requests into calls on the contract suite of one
 * context id. Each method gets the suite through getContracts, which creates it with
 * AtzContainerContractsJaznJacc.create on first use and caches it in a static map shared by every
 * wrapper. The method then asks the suite for its "WEB" or "EJB" deployer or authorizer, or for
 * its role mapper. Deployment methods rethrow failures as PolicyContextException, while
 * authorizeWeb logs them and answers false.
 */
package oracle.oc4j.security.acc;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.ejb.deployment.ExcludeList;
import com.dorbevel.server.ejb.deployment.MethodDescriptor;
import com.dorbevel.server.ejb.deployment.MethodPermission;
import com.dorbevel.server.http.deployment.SecurityConstraint;

import java.security.Permission;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.jacc.EJBRoleRefPermission;
import javax.security.jacc.PolicyContext;
import javax.security.jacc.PolicyContextException;
import javax.security.jacc.WebResourcePermission;
import javax.security.jacc.WebRoleRefPermission;
import javax.security.jacc.WebUserDataPermission;

import oracle.j2ee.util.TraceLogger;

/**
 * The containers' entry to JACC for one application (context id): deployment of its Web
 * constraints, EJB method permissions, role references and role mappings, and Web authorization.
 * JACC is enabled when the system property naming the JACC policy provider is set. Wrappers are
 * cheap: the contract suite of a context id is made once and shared.
 */
public class JaccWrapper
{
    private static final Logger m_logger = TraceLogger.getLogger(JaccWrapper.class);

    /**
     * Maps each context id to its suite and is guarded by synchronizing on the map itself; nothing
     * in this class removes entries.
     */
    private static final Map contracts = new HashMap();

    private final String m_contextId;

    public JaccWrapper(String contextId)
    {
        m_contextId = contextId;
    }

    public static boolean isJaccEnabled()
    {
        // Only the presence of the property is tested, not its value.
        return System.getProperty(AtzContainerContractsJacc.POLICY_PROVIDER_TAG) != null;
    }

    private AtzContainerContracts getContracts() throws PolicyContextException
    {
        // Lookup and creation share one lock, so concurrent first calls for a context id create a
        // single suite. A failed creation stores nothing, so the next call tries again.
        synchronized (contracts)
        {
            AtzContainerContracts acc = (AtzContainerContracts) contracts.get(m_contextId);
            if (acc == null)
            {
                try
                {
                    acc = AtzContainerContractsJaznJacc.create(m_contextId);
                }
                catch (Exception e)
                {
                    throw new PolicyContextException(e);
                }
                contracts.put(m_contextId, acc);
            }
            return acc;
        }
    }

    private static PolicyContextException wrap(Exception e)
    {
        // Avoids double wrapping: a PolicyContextException from getContracts passes through
        // unchanged, and any other exception becomes the cause of a new one.
        return (e instanceof PolicyContextException) ? (PolicyContextException) e : new PolicyContextException(e);
    }

    /** Web constraints are gathered and turned into policy when deployment finishes. */
    public void addWebSecurityConstraint(SecurityConstraint constraint) throws PolicyContextException
    {
        try
        {
            getContracts().getDeployer("WEB").apply(constraint);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Maps the role's users and groups to it. */
    public void addRoleMapping(SecurityRole role) throws PolicyContextException
    {
        try
        {
            AtzContainerContractsBasic.RoleMapping mapping = getContracts().getRoleMapper();
            // Users and groups become NamedPrincipals flagged by kind, the same form authorizeWeb
            // adds to the caller's subject.
            for (Iterator it = role.getUsers().iterator(); it.hasNext();)
                mapping.assignPrincipalToRole(new NamedPrincipal(false, (String) it.next()), role.getName());
            for (Iterator it = role.getGroups().iterator(); it.hasNext();)
                mapping.assignPrincipalToRole(new NamedPrincipal(true, (String) it.next()), role.getName());
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** The role that EJB methods without a method permission fall to is mapped like any role. */
    public void addDefaultSecurityRole(SecurityRole role) throws PolicyContextException
    {
        addRoleMapping(role);
    }

    private static String linkedRole(SecurityRoleReference ref)
    {
        // A reference's link names the role it is granted to, and without a link the reference
        // name itself is the role. For example, reference "mgr" linked to "manager" is granted to
        // "manager".
        return (ref.getLink() != null) ? ref.getLink() : ref.getName();
    }

    public void addWebSecurityRoleRef(SecurityRoleReference ref, String servletName) throws PolicyContextException
    {
        grantToRole("WEB", new WebRoleRefPermission(servletName, ref.getName()), linkedRole(ref));
    }

    public void addEJBSecurityRoleRef(SecurityRoleReference ref, String ejbName) throws PolicyContextException
    {
        grantToRole("EJB", new EJBRoleRefPermission(ejbName, ref.getName()), linkedRole(ref));
    }

    private void grantToRole(String type, Permission p, String role) throws PolicyContextException
    {
        try
        {
            getContracts().getDeployer(type).addToRole(AtzContainerPermission.create(p), role);
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** The listed methods are denied to everyone. */
    public void addExcludeListforEJB(ExcludeList excludeList) throws PolicyContextException
    {
        try
        {
            Deployer deployer = getContracts().getDeployer("EJB");
            List methods = excludeList.getMethods();
            for (int i = 0; i < methods.size(); i++)
                deployer.revokePermissionToRoles(AtzContainerPermission.create(
                    ((MethodDescriptor) methods.get(i)).toEJBMethodPermission()));
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** The methods go to the permission's roles, or to everyone when it is unchecked. */
    public void addEJBMethodPermission(MethodPermission permission) throws PolicyContextException
    {
        try
        {
            Deployer deployer = getContracts().getDeployer("EJB");
            List roles = permission.getRoleNames();
            // A null role list becomes an empty array, so addToRoles always receives an array.
            String[] roleArray = (roles == null) ? new String[0] : (String[]) roles.toArray(new String[roles.size()]);
            MethodDescriptor[] methods = permission.getMethods();
            for (int i = 0; i < methods.length; i++)
            {
                AtzContainerPermission p = AtzContainerPermission.create(methods[i].toEJBMethodPermission());
                // The unchecked flag belongs to the whole permission, so all of its methods take
                // the same branch.
                if (permission.isUnchecked())
                    deployer.addToUncheckedPolicy(p);
                else
                    deployer.addToRoles(p, roleArray);
            }
        }
        catch (Exception e)
        {
            throw wrap(e);
        }
    }

    /** Puts the deployed policy in service. */
    public void finishDeployment() throws Exception
    {
        getContracts().finishedDeploymentPhase();
    }

    /**
     * Whether the principal (null for an unauthenticated caller) may make the request: its
     * transport must satisfy the user-data constraints and the resource must be granted.
     * transportLevel is 1 for a secure connection, else 0.
     */
    public boolean authorizeWeb(String requestURI, String contextPath, String method,
                                int transportLevel, Principal principal)
    {
        String path = requestURI;
        // Makes the name relative to the application. For example, "/shop/cart" with context
        // "/shop" gives "/cart", and a request for exactly "/shop" gives "" and then "/".
        if (contextPath != null && path.startsWith(contextPath))
            path = path.substring(contextPath.length());
        if (path.length() == 0)
            path = "/";
        // JACC Web permission names use ":" to separate qualifying patterns, so a literal colon is
        // escaped: "/a:b" becomes "/a%3Ab".
        path = path.replaceAll(":", "%3A");
        String[] methods = { method };
        try
        {
            AtzContainerContracts acc = getContracts();
            // Binds this application's policy context id to the current thread before checking.
            PolicyContext.setContextID(m_contextId);
            Subject subject = new Subject();
            if (principal != null)
            {
                // Besides the original principal, the subject gets a user NamedPrincipal of the
                // same name and a group NamedPrincipal for each of a User's groups, matching the
                // form role mappings store. An unauthenticated caller keeps an empty subject.
                subject.getPrincipals().add(principal);
                subject.getPrincipals().add(new NamedPrincipal(false, principal.getName()));
                if (principal instanceof User && ((User) principal).getGroups() != null)
                    for (Iterator it = ((User) principal).getGroups().iterator(); it.hasNext();)
                        subject.getPrincipals().add(new NamedPrincipal(true, ((Group) it.next()).getName()));
            }
            // If the suite is not an AtzContainerContractsJacc, the cast fails into the catch
            // block and the request is denied.
            ProtectionDomain pd = ((AtzContainerContractsJacc) acc).getProtectionDomain(subject, null);
            Authorizer authorizer = acc.getAuthorizer("WEB");
            // The transport check runs first and the resource check only if it passes. Level 1
            // asks for a CONFIDENTIAL user-data permission, and any other level asks for none.
            return authorizer.isAuthorized(AtzContainerPermission.create(new WebUserDataPermission(
                       path, methods, transportLevel == 1 ? "CONFIDENTIAL" : null)), pd)
                && authorizer.isAuthorized(AtzContainerPermission.create(new WebResourcePermission(path, methods)), pd);
        }
        catch (Exception e)
        {
            // Any failure, including failure to create the suite, denies the request instead of
            // propagating.
            m_logger.log(Level.WARNING, "JACC authorization failed for " + requestURI + " in " + m_contextId, e);
            return false;
        }
    }

    /** A user or group name as a principal, as role mappings and authorization subjects hold it. */
    static final class NamedPrincipal implements Principal, java.io.Serializable
    {
        private final boolean group;
        private final String name;

        NamedPrincipal(boolean group, String name)
        {
            this.group = group;
            this.name = name;
        }

        public String getName()
        {
            return name;
        }

        public boolean equals(Object o)
        {
            // A user and a group with the same name are unequal. String.valueOf lets two null
            // names compare equal.
            return (o instanceof NamedPrincipal) && ((NamedPrincipal) o).group == group
                && String.valueOf(name).equals(String.valueOf(((NamedPrincipal) o).name));
        }

        public int hashCode()
        {
            // Adding 1 for groups gives a user and a group of the same name different hashes.
            return String.valueOf(name).hashCode() + (group ? 1 : 0);
        }

        public String toString()
        {
            return (group ? "group:" : "user:") + name;
        }
    }
}
