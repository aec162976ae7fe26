/*
 * Holds one port's settings as plain fields that modelers fill in and generators read; no setter
 * checks or derives anything except the URL pattern, which is stored with a leading slash. The
 * name is fixed at construction, and WebServicesXMLGenerator uses its local part as both the port
 * component name and the servlet name.
 */
package oracle.j2ee.ws.common.processor.model;

import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.webservices.transport.JmsAddress;

import org.w3c.dom.Element;

/** A WSDL port of a service in the model, with what deployment needs to know about it. */
public class Port {
    private final QName m_name;
    private QName m_bindingName;
    private QName m_portTypeName;
    private String m_address;
    private JavaInterface m_javaInterface;
    private Handler[] m_handlers;
    private Properties m_proprietaryProperties;
    private JmsAddress m_jmsAddress;
    private EJBRef m_ejbRef;
    private String m_servletUrlPattern;
    private boolean m_restSupport;
    private boolean m_wsifJavaBinding;
    private boolean m_wsifEjbBinding;
    private String m_soapVersion;
    /**
     * The port-component element from the server configuration file, set by
     * OracleWebServicesModeler when a component of this port's name is found; null otherwise.
     */
    private Element m_serverWsmConfigNode;

    public Port(QName name) { m_name = name; }

    public QName getName() { return m_name; }
    public QName getBindingName() { return m_bindingName; }
    public void setBindingName(QName v) { m_bindingName = v; }
    public QName getPortTypeName() { return m_portTypeName; }
    public void setPortTypeName(QName v) { m_portTypeName = v; }
    public String getAddress() { return m_address; }
    public void setAddress(String v) { m_address = v; }
    public JavaInterface getJavaInterface() { return m_javaInterface; }
    public void setJavaInterface(JavaInterface v) { m_javaInterface = v; }
    public Handler[] getHandlers() { return m_handlers; }
    public void setHandlers(Handler[] v) { m_handlers = v; }
    public Properties getProprietaryProperties() { return m_proprietaryProperties; }
    public void setProprietaryProperties(Properties v) { m_proprietaryProperties = v; }
    public JmsAddress getJmsAddress() { return m_jmsAddress; }
    public void setJmsAddress(JmsAddress v) { m_jmsAddress = v; }
    public EJBRef getEjbRef() { return m_ejbRef; }
    public void setEjbRef(EJBRef v) { m_ejbRef = v; }
    /** The URL pattern the port's servlet is mapped to; "/" plus the port name when none was set. */
    public String getServletUrlPattern() {
        // An explicit pattern wins; otherwise a port named {ns}Echo yields "/Echo", and a port
        // with a null name yields "/".
        if (m_servletUrlPattern != null) return m_servletUrlPattern;
        return "/" + (m_name == null ? "" : m_name.getLocalPart());
    }
    public void setServletUrlPattern(String v) { m_servletUrlPattern = v == null || v.startsWith("/") ? v : "/" + v; }
    public boolean isRestSupport() { return m_restSupport; }
    public void setRestSupport(boolean v) { m_restSupport = v; }
    /**
     * When either WSIF flag is set, WebServicesXMLGenerator writes no port component for the port.
     */
    public boolean getWsifJavaBinding() { return m_wsifJavaBinding; }
    public void setWsifJavaBinding(boolean v) { m_wsifJavaBinding = v; }
    public boolean getWsifEjbBinding() { return m_wsifEjbBinding; }
    public void setWsifEjbBinding(boolean v) { m_wsifEjbBinding = v; }
    public String getSoapVersion() { return m_soapVersion; }
    public void setSoapVersion(String v) { m_soapVersion = v; }
    public Element getServerWsmConfigNode() { return m_serverWsmConfigNode; }
    public void setServerWsmConfigNode(Element v) { m_serverWsmConfigNode = v; }
}
