/*
 * Holds a container permission as plain fields that deployers and authorizers read. create builds
 * one from a JACC permission: the permission's name becomes the only resource and its actions
 * string the only action. It marks EJB and Web role-ref permissions as role type and keeps the
 * original permission. The interface, arguments and secure-transport flag are set later through
 * the setters, or derived in create for Web user-data permissions. Arrays are stored and returned
 * as given, without copying.
 */
package oracle.oc4j.security.acc;

import java.security.Permission;
import java.util.Arrays;

import javax.security.jacc.EJBRoleRefPermission;
import javax.security.jacc.WebRoleRefPermission;
import javax.security.jacc.WebUserDataPermission;

/**
 * A container permission: resources, actions and, for EJB methods, the interface and argument
 * types; for Web data, whether a secure transport is required. It may carry the JACC permission
 * it stands for, which is then used as it is.
 */
public class AtzContainerPermission
{
    private String[] m_resources;
    private String[] m_actions;
    private boolean m_roleType;
    private String m_interface;
    private String[] m_arguments;
    private Boolean m_isSecureTransport;
    private Permission m_jaccPermission;

    public AtzContainerPermission(String[] resources, String[] actions, boolean roleType)
    {
        m_resources = resources;
        m_actions = actions;
        m_roleType = roleType;
    }

    /** Wraps a JACC (or other) permission: its name is the resource, its actions the action. */
    public static AtzContainerPermission create(Permission p)
    {
        // Null actions stay null rather than becoming a one-element array, so getFirstAction then
        // returns null.
        String actions = p.getActions();
        AtzContainerPermission ap = new AtzContainerPermission(new String[] { p.getName() },
            (actions == null) ? null : new String[] { actions },
            (p instanceof EJBRoleRefPermission) || (p instanceof WebRoleRefPermission));
        // A user-data permission's actions end with the transport type after a colon. For example,
        // "GET,POST:CONFIDENTIAL" gives TRUE and "GET" gives FALSE; null actions leave the flag
        // null.
        if (p instanceof WebUserDataPermission && actions != null)
            ap.m_isSecureTransport = Boolean.valueOf(actions.endsWith(":CONFIDENTIAL")
                                                     || actions.endsWith(":INTEGRAL"));
        ap.m_jaccPermission = p;
        return ap;
    }

    public Permission getJaccPermission()
    {
        return m_jaccPermission;
    }

    public String[] getResources()
    {
        return m_resources;
    }

    public String[] getActions()
    {
        return m_actions;
    }

    public String getFirstResource()
    {
        // A null or empty array gives null, so callers need not check the length.
        return (m_resources == null || m_resources.length == 0) ? null : m_resources[0];
    }

    public String getFirstAction()
    {
        return (m_actions == null || m_actions.length == 0) ? null : m_actions[0];
    }

    public boolean isRoleType()
    {
        return m_roleType;
    }

    public String getInterface()
    {
        return m_interface;
    }

    public void setInterface(String methodInterface)
    {
        m_interface = methodInterface;
    }

    public String[] getArguments()
    {
        return m_arguments;
    }

    public void setArguments(String[] arguments)
    {
        m_arguments = arguments;
    }

    public Boolean getIsSecureTransport()
    {
        return m_isSecureTransport;
    }

    public void setIsSecureTransport(Boolean secure)
    {
        m_isSecureTransport = secure;
    }

    public String toString()
    {
        // Optional parts appear only when set; a role-type permission adds ", role" and an unset
        // secure flag adds nothing.
        return "AtzContainerPermission[resources=" + (m_resources == null ? null : Arrays.asList(m_resources))
            + ", actions=" + (m_actions == null ? null : Arrays.asList(m_actions))
            + (m_roleType ? ", role" : "")
            + (m_interface == null ? "" : ", interface=" + m_interface)
            + (m_arguments == null ? "" : ", arguments=" + Arrays.asList(m_arguments))
            + (m_isSecureTransport == null ? "" : ", secure=" + m_isSecureTransport) + "]";
    }
}
