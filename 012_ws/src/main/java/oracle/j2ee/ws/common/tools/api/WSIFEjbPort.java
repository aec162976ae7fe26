/*
 * Adds the JNDI lookup settings for a WSIF native EJB binding to the generic port: the provider
 * URL, the initial context factory, the lookup name and the bean class. All of them are kept as
 * strings and not checked.
 */
package oracle.j2ee.ws.common.tools.api;

/** A WSIF native EJB binding port: reaches the bean through JNDI. */
public class WSIFEjbPort extends Port {
    private String m_jndiProviderUrl;
    private String m_initialContextFactory;
    private String m_jndiName;
    private String m_className;

    public WSIFEjbPort() { }

    /**
     * Leaves the inherited name and binding name null, and keeps the provider URL as an unparsed
     * string.
     */
    public WSIFEjbPort(String jndiProviderUrl, String initialContextFactory, String jndiName, String className) {
        m_jndiProviderUrl = jndiProviderUrl;
        m_initialContextFactory = initialContextFactory;
        m_jndiName = jndiName;
        m_className = className;
    }

    public String getJndiProviderUrl() { return m_jndiProviderUrl; }
    public void setJndiProviderUrl(String url) { m_jndiProviderUrl = url; }
    public String getInitialContextFactory() { return m_initialContextFactory; }
    public void setInitialContextFactory(String factory) { m_initialContextFactory = factory; }
    public String getJndiName() { return m_jndiName; }
    public void setJndiName(String jndiName) { m_jndiName = jndiName; }
    public String getClassName() { return m_className; }
    public void setClassName(String className) { m_className = className; }
}
