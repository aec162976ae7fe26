package oracle.j2ee.ws.common.tools.wsdeploy;

/** An ejb-ref entry for a deployment descriptor: name, type, home and remote interfaces, link, EJB version. */
public class EJBRef {
    /**
     * All fields start null, and each setter stores what it is given, null included, without
     * checking.
     */
    private String m_name, m_type, m_home, m_remote, m_link, m_version;

    public String getName() { return m_name; }
    public void setName(String v) { m_name = v; }
    public String getType() { return m_type; }
    public void setType(String v) { m_type = v; }
    public String getHome() { return m_home; }
    public void setHome(String v) { m_home = v; }
    public String getRemote() { return m_remote; }
    public void setRemote(String v) { m_remote = v; }
    public String getLink() { return m_link; }
    public void setLink(String v) { m_link = v; }
    public String getVersion() { return m_version; }
    public void setVersion(String v) { m_version = v; }
}
