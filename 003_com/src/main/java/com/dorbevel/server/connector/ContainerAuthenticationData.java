package com.dorbevel.server.connector;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

/**
 * What container-managed sign-on worked out for a connection request: the resource subject, the
 * JAAS login context that produced it (logged out when the connection goes) and the caller's
 * user name for the resource adapter.
 */
public class ContainerAuthenticationData
{
    /**
     * All three fields stay null until set; this class only carries them.
     */
    private Subject m_subject;
    private LoginContext m_loginContext;
    private String m_oc4jUserInfo;

    public Subject getSubject()
    {
        return m_subject;
    }

    public void setSubject(Subject subject)
    {
        m_subject = subject;
    }

    public LoginContext getLoginContext()
    {
        return m_loginContext;
    }

    public void setLoginContext(LoginContext loginContext)
    {
        m_loginContext = loginContext;
    }

    public String getOc4jUserInfo()
    {
        return m_oc4jUserInfo;
    }

    public void setOc4jUserInfo(String oc4jUserInfo)
    {
        m_oc4jUserInfo = oc4jUserInfo;
    }
}
